/*
 * Shows three kinds of modal dialog on the Activity passed in: a two-button confirmation, a
 * one-button message, and a version-update prompt. Each inflates its own layout, hides the title
 * and makes the window background transparent, and none can be cancelled by back or an outside
 * touch, so a button tap is the only way to close it. Button taps dismiss the dialog first and
 * then, depending on the arguments, call the MainInterface given to the constructor to exit, stay,
 * or open the update page.
 */
package com.lanroza.flights.Library;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanroza.flights.Interfacce.MainInterface;
import com.lanroza.flights.R;

import java.util.HashMap;

public class CustomDailouge {

    Context context;
    Utility utility;
    MainInterface mainInterface;

    public CustomDailouge(Context context, MainInterface mainInterface) {
        this.context = context;
        utility = new Utility(this.context);
        this.mainInterface = mainInterface;
    }

    /**
     * positiveCondition and negativeCondition pick the callback: only "exit" on the yes button
     * calls exitApplication and only "not_exit" on the no button calls doNotExit, the same strings
     * as KeyWord.EXIT_APPLICATION and NOT_EXIT_APPLICATION; any other value just closes the
     * dialog, and a null value throws NullPointerException when the button is tapped.
     */
    public void showDailog(String msg_title, String body, String positiveButtonTitle,
                           String negativeButtonTitle,
                           String positiveCondition, String negativeCondition) {
        // The cast requires context to be an Activity; any other Context throws ClassCastException
        // here.
        Display dis = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        dis.getSize(size);
        HashMap<String, Integer> res = utility.getScreenRes();
        // The dialog body gets 70% of the screen width, computed in integer steps that divide
        // first: a width of 1085 gives 1085 / 10 = 108, times 7 = 756.
        int width = res.get(KeyWord.SCREEN_WIDTH) / 10 * 7;
        int height = res.get(KeyWord.SCREEN_HEIGHT);
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_layout);


        TextView title = dialog.findViewById(R.id.title);
        TextView message = dialog.findViewById(R.id.message);
        Button btn_yes = dialog.findViewById(R.id.dialog_yes);
        Button btn_no = dialog.findViewById(R.id.dialog_no);
        title.setText(msg_title);
        message.setText(body);

        LinearLayout dialog_layout = dialog.findViewById(R.id.dialog_layout_size);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dialog_layout.getLayoutParams();

        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = width;

        dialog_layout.setLayoutParams(params);

        btn_yes.setText(positiveButtonTitle);
        btn_no.setText(negativeButtonTitle);

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before any callback runs, so it closes even when the
                // condition matches no case.
                dialog.dismiss();

                switch (positiveCondition) {
                    case "exit":
                        mainInterface.exitApplication();
                        break;

                }
            }
        });

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                switch (negativeCondition) {
                    case "not_exit":
                        mainInterface.doNotExit();
                        break;
                }
            }
        });

        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Shows a single-button notice from dialog_layout_two, sized the same way as showDailog; its
     * button only dismisses and never calls mainInterface.
     */
    public void showMessage(String msg_title, String body, String buttonText) {
        Display dis = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        dis.getSize(size);
        HashMap<String, Integer> res = utility.getScreenRes();
        int width = res.get(KeyWord.SCREEN_WIDTH) / 10 * 7;
        int height = res.get(KeyWord.SCREEN_HEIGHT);
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_layout_two);

        TextView title = dialog.findViewById(R.id.title);
        TextView message = dialog.findViewById(R.id.message);
        Button btn_no = dialog.findViewById(R.id.dialog_no);

        title.setText(msg_title);
        message.setText(body);

        LinearLayout dialog_layout = dialog.findViewById(R.id.dialog_layout_size);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dialog_layout.getLayoutParams();

        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = width;

        dialog_layout.setLayoutParams(params);

        btn_no.setText(buttonText);

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * A typeForce of "force" makes the no button read Exit and call exitApplication; any other
     * non-null value keeps the layout's button text and lets that button only close the dialog,
     * while yes always dismisses and calls updatePage. A null typeForce throws
     * NullPointerException before the dialog is shown.
     */
    public void showVersionDialog(String typeForce) {
        final Dialog dialog;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.version_update_layout);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        LinearLayout updateLayout = dialog.findViewById(R.id.version_update_layout);
        TextView msg_title = dialog.findViewById(R.id.message_title);
        TextView msg_body = dialog.findViewById(R.id.message_body);
        Button btn_yes = dialog.findViewById(R.id.btn_yes);
        Button btn_no = dialog.findViewById(R.id.btn_no);

        utility.setFonts(msg_title, msg_body, btn_yes, btn_no);

        // a forced update only lets the user update or exit the app

        if (typeForce.equals("force")) {
            btn_no.setText("Exit");

            btn_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    mainInterface.exitApplication();
                }
            });
            btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    mainInterface.updatePage();
                }
            });


        } else {
            btn_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    mainInterface.updatePage();
                }
            });
        }

        // Width here goes through Utility.setSize on the layout's params, not through the 70%
        // calculation the other two dialogs use.
        utility.setSize(updateLayout.getLayoutParams(), 7, 0);
        dialog.setCancelable(false);
        dialog.show();
    }
}
