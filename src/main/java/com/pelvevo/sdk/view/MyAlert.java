/*
 * Builds two custom alert dialogs from layouts, ids, styles and drawables looked up by name at
 * runtime in the host package. init2 shows a one-button dialog whose content is parsed as HTML.
 * init shows a plain-text dialog with up to two buttons; it removes a button whose listener is
 * null and centres the other. Each button runs its listener, if there is one, and then dismisses
 * the dialog. After show(), tran walks up from the dialog's content view and makes each ancestor's
 * background transparent.
 */
package com.pelvevo.sdk.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.text.Html;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MyAlert {

    public static void init2(final Context context, String icon, String content, String but, final View.OnClickListener butLis) {
        // getIdentifier finds resources by name, so this style and layout must exist in the host
        // app under these names; a name that is not found gives 0.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, context.getResources().getIdentifier("net1798_NoBackGroundDialog", "style", context.getPackageName()));
        View v = View.inflate(context, context.getResources().getIdentifier("net1798_alert_1", "layout", context.getPackageName()), null);
        builder.setView(v);
        final AlertDialog alertDialog = builder.create();

        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        Point point = new Point();
        display.getSize(point);
        point.x = display.getWidth();
        point.y = display.getHeight();

        ImageView alertIv = (ImageView) v.findViewById(context.getResources().getIdentifier("net1798_alert_icon", "id", context.getPackageName()));
        // icon is the name of a drawable, not a resource id.
        alertIv.setImageResource(context.getResources().getIdentifier(icon, "drawable", context.getPackageName()));

        TextView alertContent = (TextView) v.findViewById(context.getResources().getIdentifier("net1798_alert_cont", "id", context.getPackageName()));
        // From API 24 the flagged fromHtml overload is used; legacy mode keeps the older parsing
        // behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            alertContent.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
        } else {
            alertContent.setText(Html.fromHtml(content));
        }
        TextView btn = (TextView) v.findViewById(context.getResources().getIdentifier("net1798_alert_btn", "id", context.getPackageName()));
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before dismiss, while the dialog is still showing.
                if (butLis != null)
                    butLis.onClick(view);
                alertDialog.dismiss();
            }
        });
        btn.setText(but);

        // requestWindowFeature must come before show(), because show() installs the dialog's
        // content.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.show();

        // The inflated view only gets a parent once show() has placed it in the dialog window,
        // which is why tran runs after show().
        ViewParent parent = v.getParent();
        if (parent != null)
            tran((View) parent);
    }

    public static void init(final Context context, final String icon, String content, String closeLabel, String butLabel, final View.OnClickListener closeLis, final View.OnClickListener butLis) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, context.getResources().getIdentifier("net1798_NoBackGroundDialog", "style", context.getPackageName()));
        View v = View.inflate(context, context.getResources().getIdentifier("net1798_alert", "layout", context.getPackageName()), null);
        builder.setView(v);
        final AlertDialog alertDialog = builder.create();

        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        Point point = new Point();
        display.getSize(point);
        point.x = display.getWidth();
        point.y = display.getHeight();

        ImageView alertIv = (ImageView) v.findViewById(context.getResources().getIdentifier("net1798_alert_icon", "id", context.getPackageName()));
        alertIv.setImageResource(context.getResources().getIdentifier(icon, "drawable", context.getPackageName()));

        TextView alertContent = (TextView) v.findViewById(context.getResources().getIdentifier("net1798_alert_cont", "id", context.getPackageName()));
        // Unlike in init2, the content here is set as plain text.
        alertContent.setText(content);
        // btn, found by net1798_alert_positive, is driven by closeLis and closeLabel; btn2, found
        // by net1798_alert_engative, is driven by butLis and butLabel.
        TextView btn = (TextView) v.findViewById(context.getResources().getIdentifier("net1798_alert_positive", "id", context.getPackageName()));
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (closeLis != null)
                    closeLis.onClick(view);
                alertDialog.dismiss();
            }
        });
        btn.setText(closeLabel);

        TextView btn2 = (TextView) v.findViewById(context.getResources().getIdentifier("net1798_alert_engative", "id", context.getPackageName()));
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (butLis != null)
                    butLis.onClick(view);
                alertDialog.dismiss();
            }
        });
        // With no close listener, the close button is removed from the root layout and the other
        // button is centred with its padding cleared.
        if (closeLis == null) {
            ((ViewGroup) v).removeView(btn);
            btn2.setPadding(0, 0, 0, 0);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btn2.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        }

        // If both listeners are null, both buttons are removed and the dialog shows no button.
        if (butLis == null) {
            ((ViewGroup) v).removeView(btn2);
            btn.setPadding(0, 0, 0, 0);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btn.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        }

        // The label is set even when btn2 was removed above.
        btn2.setText(butLabel);

        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.show();

        ViewParent parent = v.getParent();
        if (parent != null)
            tran((View) parent);
    }

    // makes every ancestor of the view transparent
    private static void tran(View view) {
        // The recursion stops at the first ancestor that is null or not a View.
        ViewParent parent = view.getParent();
        if (parent != null && parent instanceof View) {
            ((View) parent).setBackgroundColor(Color.TRANSPARENT);
            tran((View) parent);
        }
    }
}
