#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the aar dependencies into target/classes, builds R and the
# resource apk with aapt, and tells Robolectric where the app's resources are.
set -euo pipefail
cd "$(dirname "$0")"
top=$PWD
out=target
rm -rf "$out/aar" "$out/r"
mkdir -p "$out/aar" "$out/r" "$out/classes" "$out/test-classes/com/android/tools"
res=() pkgs=()
for aar in "$out"/aars/*.aar; do
    dir="$out/aar/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out/classes" -x 'META-INF/*'
    done
    if [ -s "$dir/R.txt" ] && [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt package -f -m --auto-add-overlay \
    -I /usr/share/android-framework-res/framework-res.apk \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -F "$out/resources.ap_" -J "$out/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
javac -nowarn --release 17 -d "$out/classes" $(find "$out/r" -name '*.java')
cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_custom_package=com.valtavo.master.better.hotspot.fast
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$top/src/main/assets
android_resource_apk=$top/$out/resources.ap_
EOF
