/*
 * Gives the main screen typed access to content_main's views. The constructor takes every view in
 * the layout and keeps twenty-one of them, several under new names, so a view's XML id and its
 * field name can differ.
 */
package bindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.ads.nativetemplates.TemplateView;

/**
 * Binding of content_main. The arguments come in id order; only the views that code reads are
 * kept, under the names the screens use.
 */
public final class ContentBinding {
    public final ImageView connectButtonBlock;
    public final ImageView connectedButtonBlock;
    public final LinearLayout countryListButton;
    public final RelativeLayout serverSelectionBlock;
    public final TextView connectionTextStatus;
    public final ImageView powerButton;
    public final TextView serverFlagName;
    public final ImageView serverFlagImage;
    public final TextView connectionIp;
    public final TextView downloadSpeed;
    public final TextView uploadSpeed;
    public final TextView connectionTime;
    public final TextView serverIpText;
    public final View disconnectedDetailsBlock;
    public final View connectedDetailsBlock;
    public final LinearLayout activeLayout;
    public final LinearLayout inactiveLayout;
    public final ImageView primaryIcon;
    public final TextView primaryLabel;
    public final ImageView secondaryIcon;
    public final TextView secondaryLabel;

    /**
     * Arguments are matched by position, so adding or removing an id in the layout means changing
     * this list and its caller together; neighbouring arguments of the same type, such as two
     * ImageViews, would swap without an error.
     */
    public ContentBinding(RelativeLayout root, LinearLayout adContainer, TextView adText,
                          RelativeLayout afterConnectionDetailBlock, TextView afterConnectionText1,
                          TextView afterConnectionText2, FrameLayout bottomlayout, RelativeLayout connectedtime,
                          ImageView connectionButtonBlock, ImageView connectionButtonBlock1,
                          ConstraintLayout connectionButtonDetailsBlock, TextView connectionIp,
                          ConstraintLayout connectionTextBlock, TextView connectionTextStatus,
                          RelativeLayout connectlayout, LinearLayout countrylist, TextView downloadSpeed,
                          TextView free, ImageView maincoutrylist, TextView maincoutrylisttext,
                          FrameLayout mainframelayout, LinearLayout mainlayout, ImageView mainsettings,
                          TextView mainsettingstext, TemplateView myTemplate, RelativeLayout onOff,
                          ImageView powerButton, ImageView powerButton1, LinearLayout securityact,
                          TextView serverFlagDes, ImageView serverFlagExtend, ImageView serverFlagImage,
                          TextView serverFlagName, RelativeLayout serverSelectionBlock, LinearLayout settingsfrag,
                          TextView uploadSpeed, TextView vpnConnectionTime, LinearLayout wifispeed) {
        // Both connect images are kept, but of the two power buttons only powerButton is, so
        // powerButton1 cannot be reached through this binding.
        this.connectButtonBlock = connectionButtonBlock;
        this.connectedButtonBlock = connectionButtonBlock1;
        this.countryListButton = countrylist;
        this.serverSelectionBlock = serverSelectionBlock;
        this.connectionTextStatus = connectionTextStatus;
        this.powerButton = powerButton;
        this.serverFlagName = serverFlagName;
        this.serverFlagImage = serverFlagImage;
        // connectionIp keeps its own name, while serverIpText below reads serverFlagDes, not
        // serverFlagName.
        this.connectionIp = connectionIp;
        this.downloadSpeed = downloadSpeed;
        this.uploadSpeed = uploadSpeed;
        this.connectionTime = vpnConnectionTime;
        this.serverIpText = serverFlagDes;
        // Both detail blocks are stored as plain View even though the arguments are
        // ConstraintLayout and RelativeLayout, so callers get only View methods without a cast.
        this.disconnectedDetailsBlock = connectionButtonDetailsBlock;
        this.connectedDetailsBlock = afterConnectionDetailBlock;
        // mainlayout and settingsfrag become activeLayout and inactiveLayout, and the
        // maincoutrylist and mainsettings icon and text pairs become the primary and secondary
        // icon and label.
        this.activeLayout = mainlayout;
        this.inactiveLayout = settingsfrag;
        this.primaryIcon = maincoutrylist;
        this.primaryLabel = maincoutrylisttext;
        this.secondaryIcon = mainsettings;
        this.secondaryLabel = mainsettingstext;
    }
}
