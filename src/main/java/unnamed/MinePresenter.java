/*
 * Fetches the user's info and withdraw settings over the network and passes each result to the
 * view. destroy clears the view reference, and every callback checks it for null, so answers that
 * arrive after destroy are dropped.
 */
package unnamed;

import android.content.Context;

import com.obraren.tool.network.NetworkConfig;
import com.obraren.tool.network.RequestBuilder;
import com.obraren.tool.network.response.IResponse;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.quavafen.stepaward.business.net.bean.account.WithdrawConfig;
import com.quavafen.stepaward.module.mine.view.MineView;

/**
 * 个人中心：用户信息和提现配置
 */
public class MinePresenter implements BasePresenter {

    private MineView mView;

    /**
     * The context is not kept.
     */
    public MinePresenter(Context context, MineView view) {
        mView = view;
    }

    public void requestUserInfo() {
        RequestBuilder.build(NetworkConfig.getUrl(ApiUrls.UserApi.myInfoPath)).execute(new IResponse<UserInfo>() {
            @Override
            public void onFailure(String code, String msg) {
                // Only the server message reaches the view; the failure code is not used.
                if (mView != null) {
                    mView.commonNetworkFail(msg);
                }
            }

            @Override
            public void onSuccess(UserInfo data) {
                if (mView != null) {
                    mView.updateUserInfo(data);
                }
            }
        });
    }

    public void requestWithdrawConfig() {
        RequestBuilder.build(NetworkConfig.getUrl(ApiUrls.UserApi.withdrawPagePath)).execute(new IResponse<WithdrawConfig>() {
            @Override
            public void onFailure(String code, String msg) {
                // Unlike the user-info request, a failure here shows the view's generic error
                // without the message.
                if (mView != null) {
                    mView.showError();
                }
            }

            @Override
            public void onSuccess(WithdrawConfig data) {
                if (mView != null) {
                    mView.updateWithdrawConfig(data);
                }
            }
        });
    }

    @Override
    public void destroy() {
        mView = null;
    }

    /**
     * pause and resume do nothing; only destroy changes state.
     */
    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }
}
