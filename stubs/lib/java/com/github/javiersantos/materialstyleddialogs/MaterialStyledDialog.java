// Stand-in for MaterialStyledDialogs (not served by any registry): its Builder hands everything on
// to the served material-dialogs MaterialDialog. The header style and animation are not drawn.
package com.github.javiersantos.materialstyleddialogs;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;

public class MaterialStyledDialog {

    public static class Builder {
        private final MaterialDialog.Builder dialog;

        public Builder(Context context) {
            dialog = new MaterialDialog.Builder(context);
        }

        public Builder setTitle(CharSequence title) {
            dialog.title(title);
            return this;
        }

        public Builder setDescription(CharSequence description) {
            dialog.content(description);
            return this;
        }

        public Builder setIcon(int iconRes) {
            dialog.iconRes(iconRes);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.cancelable(cancelable);
            return this;
        }

        /**
         * This only returns the builder, so the wrapped MaterialDialog.Builder never sees the
         * style, whereas the library's builder keeps it to lay out the dialog's header.
         * withDialogAnimation below drops its flag in the same way.
         */
        public Builder setStyle(Style style) {
            return this;
        }

        public Builder withDialogAnimation(boolean animate) {
            return this;
        }

        public Builder setPositiveText(CharSequence text) {
            dialog.positiveText(text);
            return this;
        }

        public Builder setNegativeText(CharSequence text) {
            dialog.negativeText(text);
            return this;
        }

        public Builder onPositive(MaterialDialog.SingleButtonCallback callback) {
            dialog.onPositive(callback);
            return this;
        }

        public Builder onNegative(MaterialDialog.SingleButtonCallback callback) {
            dialog.onNegative(callback);
            return this;
        }

        public Builder onNeutral(MaterialDialog.SingleButtonCallback callback) {
            dialog.onNeutral(callback);
            return this;
        }

        public MaterialDialog show() {
            return dialog.show();
        }
    }
}
