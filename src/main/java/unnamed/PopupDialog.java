/*
 * Builder only passes the context to CommonDialog.Builder, so every option comes from that parent
 * builder.
 */
package unnamed;

import android.content.Context;

import com.quavafen.stepaward.base.view.CommonDialog;

/**
 * 只有标题和内容的提示框，按钮关闭它
 */
public class PopupDialog {

    public static class Builder extends CommonDialog.Builder {

        public Builder(Context context) {
            super(context);
        }
    }
}
