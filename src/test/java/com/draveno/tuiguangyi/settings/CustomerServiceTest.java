/*
 * One Robolectric test of the customer service screen reached from MainActivity. Tapping the email
 * row copies the address to the clipboard. The QQ row, after its confirm dialog, shows an install
 * hint until a package with the QQ name is installed in the shadow package manager; after that it
 * starts a VIEW intent for a chat.
 */
package com.draveno.tuiguangyi.settings;

import static com.draveno.tuiguangyi.AppTestSupport.waitFor;
import static com.draveno.tuiguangyi.settings.Screens.pressDialogButton;
import static com.draveno.tuiguangyi.settings.Screens.shown;
import static com.draveno.tuiguangyi.settings.Screens.tap;
import static com.draveno.tuiguangyi.settings.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.draveno.tuiguangyi.AppTestSupport;
import com.draveno.tuiguangyi.MainActivity;
import com.draveno.tuiguangyi.R;
import com.draveno.tuiguangyi.ui.fragment.user.CustomerServiceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {

    @Test
    public void theEmailIsCopiedAndQqOpensOnlyWhenInstalled() {
        AppTestSupport.useStubServer();
        MainActivity activity = Screens.start();
        tap(activity, R.id.ll_user_lxkf);
        waitFor("customer service", () -> shown(activity) instanceof CustomerServiceFragment);

        tap(activity, R.id.ll_customer_email);
        waitForToast("邮箱地址已复制剪切板，请前往粘贴使用");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item must hold the exact address the toast refers to.
        assertEquals("service@tuiguangyi.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        tap(activity, R.id.ll_customer_QQ);
        pressDialogButton("确认");
        waitForToast("请安装QQ客户端");

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Robolectric's shadow package manager makes the app see this package as installed on the
        // second tap.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        tap(activity, R.id.ll_customer_QQ);
        pressDialogButton("确认");
        // The activity is not really launched; the shadow records the intent so its action and
        // chat URI can be checked.
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800000000", chat.getDataString());
    }
}
