/*
 * Opens the account module's login screen when not logged in; the caller receives the outcome in
 * onActivityResult under requestCode.
 */
package welderex.hub;

import android.content.Intent;

import cn.telleto.android.digitize.activity.BaseActivity;

import com.welderex.account.api.LoginActivity;

public class LoginHelper {

    /**
     * 未登录时打开账户模块的登录页，结果以 requestCode 返回。
     */
    public static void startLogin(BaseActivity activity, boolean isLogin, int requestCode) {
        if (!isLogin) {
            activity.startActivityForResult(new Intent(activity, LoginActivity.class), requestCode);
        }
    }
}
