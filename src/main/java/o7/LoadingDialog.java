package o7;

import android.app.Dialog;
import android.widget.TextView;

import com.belrolin.only.Activity.ActivityHome;
import com.belrolin.only.R;

/**
 * The dialog shown while a rewarded ad loads: a loading indicator and a message.
 */
public class LoadingDialog {

    public final Dialog dialog;
    public final TextView messageView;

    public LoadingDialog(ActivityHome home) {
        dialog = new Dialog(home);
        dialog.setContentView(R.layout.dialog_loading);
        messageView = dialog.findViewById(R.id.tvLoadingMessage);
    }
}
