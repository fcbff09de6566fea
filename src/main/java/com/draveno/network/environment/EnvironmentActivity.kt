/*
 * Builds a developer settings screen in code and stores three choices in one private
 * SharedPreferences file: the server environment, the weak-network simulation mode and the
 * review-switch mode. The companion's getters read that same file, so other code can query the
 * choices without opening the screen. isOfficialEnvironment also treats any non-blank saved server
 * URL as non-official. The weak-network choice is also pushed straight into the WeakNetworkManager
 * singleton, while the other two choices are only saved.
 */
package com.draveno.network.environment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.draveno.network.wakenetwork.WeakNetworkManager

/**
 * 开发者环境切换：正式/测试环境、弱网模拟、提审开关。选择保存在 SharedPreferences，
 * 环境在下次启动时生效（NetworkApi.init 读取）。
 */
class EnvironmentActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val prefs = prefs(this)
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        // The radio index becomes a boolean: only index 0 stores true, and any other index stores
        // false.
        addChoice(root, "服务器环境（重启后生效）", arrayOf("正式环境", "测试环境"),
                if (isOfficialEnvironment(this)) 0 else 1) { prefs.edit().putBoolean(KEY_OFFICIAL, it == 0).apply() }
        // The saved index doubles as the WeakNetworkManager mode, because the option order matches
        // TYPE_OFF 0, TYPE_TIMEOUT 1 and TYPE_SPEED_LIMIT 2.
        addChoice(root, "弱网模拟", arrayOf("关闭", "超时", "限速"), getNetworkType(this)) {
            prefs.edit().putInt(KEY_NETWORK_TYPE, it).apply()
            // Written onto the singleton at once, so the interceptor, which reads mType on every
            // request, uses the new mode for the next call.
            WeakNetworkManager.get().mType = it
        }
        addChoice(root, "提审开关", arrayOf("跟随服务器", "强制开启"), getVersionSwitchType(this)) {
            prefs.edit().putInt(KEY_VERSION_SWITCH, it).apply()
        }
        setContentView(root)
    }

    /**
     * Button ids are the item index plus one, and the listener subtracts one, so callers work only
     * with 0-based indexes; for example, items 关闭, 超时, 限速 get ids 1, 2, 3, and tapping 超时 reports
     * 1.
     */
    private fun addChoice(root: LinearLayout, title: String, items: Array<String>, checked: Int, onChecked: (Int) -> Unit) {
        root.addView(TextView(this).apply { text = title })
        val group = RadioGroup(this)
        items.forEachIndexed { index, item ->
            group.addView(RadioButton(this).apply { id = index + 1; text = item })
        }
        // The saved choice is checked before the listener is attached, so restoring it does not
        // call onChecked and rewrite the preference.
        group.check(checked + 1)
        group.setOnCheckedChangeListener { _, id -> onChecked(id - 1) }
        root.addView(group)
    }

    companion object {
        private const val PREFS = "network_environment"
        private const val KEY_OFFICIAL = "official"
        private const val KEY_NETWORK_TYPE = "network_type"
        private const val KEY_VERSION_SWITCH = "version_switch"
        /** The setting that points the test environment at a server of one's own, e.g. http://127.0.0.1:8090/ */
        const val KEY_SERVER_URL = "server_url"

        /**
         * The one preferences file behind every getter and setter in this companion.
         */
        private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

        /**
         * Official unless the test environment was chosen, or a server URL of one's own is set.
         */
        @JvmStatic
        fun isOfficialEnvironment(context: Context): Boolean =
                getServerUrl(context) == null && prefs(context).getBoolean(KEY_OFFICIAL, true)

        /**
         * Falls back to TYPE_OFF when nothing has been saved yet.
         */
        @JvmStatic
        fun getNetworkType(context: Context): Int = prefs(context).getInt(KEY_NETWORK_TYPE, WeakNetworkManager.TYPE_OFF)

        @JvmStatic
        fun getVersionSwitchType(context: Context): Int = prefs(context).getInt(KEY_VERSION_SWITCH, 0)

        /**
         * The test server's address when one is set; the test hosts the apis name are used otherwise.
         */
        @JvmStatic
        fun getServerUrl(context: Context?): String? =
                context?.let { prefs(it).getString(KEY_SERVER_URL, null) }?.takeIf { it.isNotBlank() }

        /**
         * A null url removes the key, because SharedPreferences treats putString with null as a
         * remove. A blank url is stored but is still read back as unset.
         */
        @JvmStatic
        fun setServerUrl(context: Context, url: String?) {
            prefs(context).edit().putString(KEY_SERVER_URL, url).apply()
        }
    }
}
