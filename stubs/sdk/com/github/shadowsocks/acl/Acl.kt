// Stand-in for the shadowsocks core library (not served here): where the ACL rule files live.
package com.github.shadowsocks.acl

import android.content.Context
import com.github.shadowsocks.Core
import java.io.File

class Acl {
    companion object {
        fun getFile(id: String, context: Context = Core.deviceStorage) = File(context.noBackupFilesDir, "$id.acl")
    }
}
