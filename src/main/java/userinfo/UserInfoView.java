package userinfo;

import com.evsanor.pressreader.android.view.model.UserInfo;

/** A screen that shows the user's profile as UserInfoPresenter loads it. */
public interface UserInfoView {
    void showProgress();

    void showUserInfo(UserInfo info);

    String getTitle();
}
