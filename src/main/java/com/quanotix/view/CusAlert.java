/*
 * Provides a dialog built from a shared layout with a message, an optional title and up to two
 * buttons. The nested Builder only stores strings and listeners; create inflates
 * layout_common_dialog, fills the views and wires each button. A button with no label is hidden. A
 * clicked button calls its listener with the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE, then
 * dismisses the dialog. show is create followed by showing the result.
 */
package com.quanotix.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quanotix.tsay.R;

public class CusAlert extends Dialog {

    public CusAlert(Context context) {
        super(context);
    }

    protected CusAlert(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * The constructor the Builder uses, so the builder's theme is applied here.
     */
    public CusAlert(Context context, int theme) {
        super(context, theme);
    }


    /**
     * Setter calls may come in any order; create reads the fields only when it runs, and any field
     * never set stays null.
     */
    public static class Builder {
        private Context context;
        private String message;
        private String title;
        private String negativeText;
        private String positiveText;
        private OnClickListener negative;
        private OnClickListener positive;
        /**
         * Defaults to R.style.dialog_float_base when the one-argument constructor is used.
         */
        private int theme;

        public Builder(Context context) {
            this(context, R.style.dialog_float_base);
        }

        public Builder(Context context, int theme) {
            this.context = context;
            this.theme = theme;
        }

        /**
         * Set the Dialog message from string
         *
         * @param message 文本
         * @return this
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the Dialog message from resource
         *
         * @param message 文本ResID
         * @return this
         */
        public Builder setMessage(int message) {
            // Resource overloads resolve the text right away with the builder's context, not at
            // create time.
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Setting a label is what makes the button visible; the listener may be null.
         */
        public Builder setPositiveButton(int positiveButtonText, OnClickListener listener) {
            this.positiveText = (String) context.getText(positiveButtonText);
            this.positive = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, OnClickListener listener) {
            this.positiveText = positiveButtonText;
            this.positive = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText, OnClickListener listener) {
            this.negativeText = (String) context.getText(negativeButtonText);
            this.negative = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, final OnClickListener listener) {
            this.negativeText = negativeButtonText;
            this.negative = listener;
            return this;
        }

        public CusAlert create() {
            // instantiate the dialog with the custom Theme
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null root because setContentView attaches it to the dialog
            // afterwards.
            final View view = inflater.inflate(R.layout.layout_common_dialog, null);

            final CusAlert dialog = new CusAlert(context, theme);
            dialog.setContentView(view);
            TextView messageTv = (TextView) view.findViewById(R.id.warn_content_tv);
            Button sureBt = (Button) view.findViewById(R.id.warn_sure_bt);
            Button cancleBt = (Button) view.findViewById(R.id.warn_cancle_bt);
            // Appending "" turns an unset message into the text "null" rather than passing null.
            messageTv.setText(message + "");

            // A null or empty title leaves the title view with whatever text the layout gives it.
            if (!TextUtils.isEmpty(title)) {
                TextView tl = (TextView) view.findViewById(R.id.dialog_title);
                tl.setText(title);
            }

            // Only a null label hides the button; an empty string still shows it.
            if (positiveText != null) {
                sureBt.setText(positiveText);
                sureBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener runs before dismiss, and a null listener still lets the
                        // button close the dialog.
                        if (positive != null) {
                            positive.onClick(dialog, Dialog.BUTTON_POSITIVE);
                        }
                        dialog.dismiss();
                    }
                });
            } else {
                // GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
                sureBt.setVisibility(View.GONE);
            }
            if (negativeText != null) {
                cancleBt.setText(negativeText);
                cancleBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (negative != null) {
                            negative.onClick(dialog, Dialog.BUTTON_NEGATIVE);
                        }
                        dialog.dismiss();
                    }
                });
            } else {
                cancleBt.setVisibility(View.GONE);
            }
            return dialog;
        }

        /**
         * Returns the shown dialog so the caller can dismiss it later.
         */
        public CusAlert show() {
            CusAlert dialog = create();
            dialog.show();
            return dialog;
        }
    }

}
