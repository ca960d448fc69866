/*
 * Main VPN screen: onCreate inflates the layout, binds it by hand into MainBinding, then wires the
 * drawer, click listeners and an interstitial ad load. Connection updates arrive as local
 * "connectionState" broadcasts, which onResume registers and onPause unregisters.
 * connectionStateReceiver passes them to setConnectionState, which maps status strings onto
 * applyStatusUi, and to updateStats. The selected server, globalServer, is restored from
 * preferences on resume, saved on stop, and used by startVpn. binding exists only from onCreate
 * until onDestroy, so every UI method must run inside that window.
 */
package com.app.fastvpn.proxymaster.securevpn

import android.Manifest
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.HandlerThread
import android.os.RemoteException
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewbinding.ViewBindings
import bindings.AppBarBinding
import bindings.ContentBinding
import bindings.MainBinding
import com.app.fastvpn.proxymaster.securevpn.Activities.ConnectedStatusActivity
import com.app.fastvpn.proxymaster.securevpn.Activities.PrivacyPolicyActivity
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.material.navigation.NavigationView
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import de.blinkt.openvpn.OpenVpnApi
import de.blinkt.openvpn.core.LogFileHandler
import de.blinkt.openvpn.core.OpenVPNService
import de.blinkt.openvpn.core.OpenVPNThread
import de.blinkt.openvpn.core.VpnStatus
import de.hdodenhof.circleimageview.CircleImageView
import base.ActivityHost
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.click.ClickDispatcher
import helpers.DrawerToggleListener
import helpers.ExitClickListener
import helpers.InterstitialCallback
import app.ui.click.PreferenceHolder
import helpers.RatingListener
import helpers.SettingsClickListener
import app.ui.listeners.DisconnectedClickListener
import app.ui.listeners.MainActionClickListener
import app.model.Server
import app.ui.selection.ServerSelectionHost
import settings.SettingsResultCallback
import storage.ConnectionStore
import bindings.ProfileBinding
import java.io.IOException

class MainActivity : ActivityHost() {

    /**
     * Set to this in onCreate, after the permission request; onPause and onResume read it to get
     * the LocalBroadcastManager, and it is lateinit, so any read before that assignment throws.
     */
    lateinit var mContext: Context
    /**
     * Root of the hand-built binding tree (drawer, app bar, content, profile); the !! accessors
     * throw while it is null, before onCreate builds it or after onDestroy clears it, while the ?.
     * accessors silently do nothing.
     */
    @JvmField
    var binding: MainBinding? = null
    @JvmField
    var dataBindingHelper: androidx.databinding.a_2? = null
    /**
     * Set to true on a CONNECTED state or when startVpn returns normally, and to false on
     * DISCONNECTED or a successful stopVpn; onCreate reads it once, after the initial
     * setConnectionState, to decide whether to load an interstitial.
     */
    @JvmField
    var isConnected = false
    /**
     * Server that startVpn connects to; lateinit, so onResume and onStop test isInitialized first,
     * and startVpn requires it to be set already.
     */
    lateinit var globalServer: Server
    /**
     * Created in onCreate from mContext; onResume reads its prefs to rebuild the server and onStop
     * writes the server back through saveServer.
     */
    lateinit var sharedPreference: PreferenceHolder
    /**
     * Becomes true only when onResume rebuilds globalServer from saved preferences; nothing in
     * this class sets it back to false.
     */
    @JvmField
    var isServerLoaded = false
    @JvmField
    var interstitialAd: InterstitialAd? = null
    var adHelper: ConnectionStore? = null

    @JvmField
    val serverLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ServerSelectionHost(this))

    @JvmField
    val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SettingsResultCallback(this))

    /**
     * Nullable only in its type; onPause and onResume unwrap it with !!, so it has to stay
     * non-null for the activity's whole life.
     */
    var connectionStateReceiver: BroadcastReceiver? = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The state and the statistics are handled in separate try blocks, so an exception
            // while applying the state (such as the bitmap cast in the CONNECTED branch) still
            // lets the counters update, and the reverse holds too.
            try {
                // A missing "state" extra gives null, and setConnectionState returns at once on
                // null, so a stats-only broadcast changes no status.
                val state = intent.getStringExtra("state")
                setConnectionState(state)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                val duration = intent.getStringExtra("duration")
                val lastPacketReceive = intent.getStringExtra("lastPacketReceive")
                val byteIn = intent.getStringExtra("byteIn")
                val byteOut = intent.getStringExtra("byteOut")
                // Each missing extra gets a default: an intent carrying only a state makes
                // updateStats show "00:00:00" for the duration and "0.0" for both byte counters.
                val duration1 = duration ?: "00:00:00"
                val lastPacketReceive1 = lastPacketReceive ?: "0"
                val byteIn1 = byteIn ?: "0.0"
                val byteOut1 = byteOut ?: "0.0"
                updateStats(duration1, lastPacketReceive1, byteIn1, byteOut1)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        const val INITIAL_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binds activity_main by hand; the first required view that is missing aborts with its resource name
        val missingView = { parent: View, id: Int ->
            NullPointerException("Missing required view with ID: ".plus(parent.resources.getResourceName(id)))
        }
        // Inflated with no parent and attachToRoot false, so the root is not attached to anything
        // until setContentView further down.
        val rootView = layoutInflater.inflate(R.layout.activity_main, null, false)
        // The lookups follow the nesting: the app bar sits under the root, content_main under the
        // app bar, and every widget below under content_main, so each search starts at its direct
        // container.
        val appBarView = ViewBindings.findChildViewById<View>(rootView, R.id.app_bar_main)
            ?: throw missingView(rootView, R.id.app_bar_main)
        val contentView = ViewBindings.findChildViewById<View>(appBarView, R.id.content_main)
            ?: throw missingView(appBarView, R.id.content_main)
        val adContainer = ViewBindings.findChildViewById<LinearLayout>(contentView, R.id.adContainer)
            ?: throw missingView(contentView, R.id.adContainer)
        val adText = ViewBindings.findChildViewById<TextView>(contentView, R.id.adText)
            ?: throw missingView(contentView, R.id.adText)
        val afterConnectionDetailBlock = ViewBindings.findChildViewById<RelativeLayout>(contentView, R.id.after_connection_detail_block)
            ?: throw missingView(contentView, R.id.after_connection_detail_block)
        val afterConnectionText1 = ViewBindings.findChildViewById<TextView>(contentView, R.id.after_connection_text1)
            ?: throw missingView(contentView, R.id.after_connection_text1)
        val afterConnectionText2 = ViewBindings.findChildViewById<TextView>(contentView, R.id.after_connection_text2)
            ?: throw missingView(contentView, R.id.after_connection_text2)
        val bottomlayout = ViewBindings.findChildViewById<FrameLayout>(contentView, R.id.bottomlayout)
            ?: throw missingView(contentView, R.id.bottomlayout)
        val connectedtime = ViewBindings.findChildViewById<RelativeLayout>(contentView, R.id.connectedtime)
            ?: throw missingView(contentView, R.id.connectedtime)
        val connectionButtonBlock = ViewBindings.findChildViewById<ImageView>(contentView, R.id.connection_button_block)
            ?: throw missingView(contentView, R.id.connection_button_block)
        val connectionButtonBlock1 = ViewBindings.findChildViewById<ImageView>(contentView, R.id.connection_button_block1)
            ?: throw missingView(contentView, R.id.connection_button_block1)
        val connectionButtonDetailsBlock =
            ViewBindings.findChildViewById<ConstraintLayout>(contentView, R.id.connection_button_details_block)
                ?: throw missingView(contentView, R.id.connection_button_details_block)
        val connectionIp = ViewBindings.findChildViewById<TextView>(contentView, R.id.connection_ip)
            ?: throw missingView(contentView, R.id.connection_ip)
        val connectionTextBlock = ViewBindings.findChildViewById<ConstraintLayout>(contentView, R.id.connection_text_block)
            ?: throw missingView(contentView, R.id.connection_text_block)
        val connectionTextStatus = ViewBindings.findChildViewById<TextView>(contentView, R.id.connection_text_status)
            ?: throw missingView(contentView, R.id.connection_text_status)
        val connectlayout = ViewBindings.findChildViewById<RelativeLayout>(contentView, R.id.connectlayout)
            ?: throw missingView(contentView, R.id.connectlayout)
        val countrylist = ViewBindings.findChildViewById<LinearLayout>(contentView, R.id.countrylist)
            ?: throw missingView(contentView, R.id.countrylist)
        val downloadSpeed = ViewBindings.findChildViewById<TextView>(contentView, R.id.download_speed)
            ?: throw missingView(contentView, R.id.download_speed)
        val free = ViewBindings.findChildViewById<TextView>(contentView, R.id.free)
            ?: throw missingView(contentView, R.id.free)
        val maincoutrylist = ViewBindings.findChildViewById<ImageView>(contentView, R.id.maincoutrylist)
            ?: throw missingView(contentView, R.id.maincoutrylist)
        val maincoutrylisttext = ViewBindings.findChildViewById<TextView>(contentView, R.id.maincoutrylisttext)
            ?: throw missingView(contentView, R.id.maincoutrylisttext)
        val mainframelayout = ViewBindings.findChildViewById<FrameLayout>(contentView, R.id.mainframelayout)
            ?: throw missingView(contentView, R.id.mainframelayout)
        val mainlayout = ViewBindings.findChildViewById<LinearLayout>(contentView, R.id.mainlayout)
            ?: throw missingView(contentView, R.id.mainlayout)
        val mainsettings = ViewBindings.findChildViewById<ImageView>(contentView, R.id.mainsettings)
            ?: throw missingView(contentView, R.id.mainsettings)
        val mainsettingstext = ViewBindings.findChildViewById<TextView>(contentView, R.id.mainsettingstext)
            ?: throw missingView(contentView, R.id.mainsettingstext)
        val myTemplate = ViewBindings.findChildViewById<TemplateView>(contentView, R.id.myTemplate)
            ?: throw missingView(contentView, R.id.myTemplate)
        val onOff = ViewBindings.findChildViewById<RelativeLayout>(contentView, R.id.on_off)
            ?: throw missingView(contentView, R.id.on_off)
        val powerButton = ViewBindings.findChildViewById<ImageView>(contentView, R.id.power_button)
            ?: throw missingView(contentView, R.id.power_button)
        val powerButton1 = ViewBindings.findChildViewById<ImageView>(contentView, R.id.power_button1)
            ?: throw missingView(contentView, R.id.power_button1)
        val securityact = ViewBindings.findChildViewById<LinearLayout>(contentView, R.id.securityact)
            ?: throw missingView(contentView, R.id.securityact)
        val serverFlagDes = ViewBindings.findChildViewById<TextView>(contentView, R.id.server_flag_des)
            ?: throw missingView(contentView, R.id.server_flag_des)
        val serverFlagExtend = ViewBindings.findChildViewById<ImageView>(contentView, R.id.server_flag_extend)
            ?: throw missingView(contentView, R.id.server_flag_extend)
        val serverFlagImage = ViewBindings.findChildViewById<ImageView>(contentView, R.id.server_flag_image)
            ?: throw missingView(contentView, R.id.server_flag_image)
        val serverFlagName = ViewBindings.findChildViewById<TextView>(contentView, R.id.server_flag_name)
            ?: throw missingView(contentView, R.id.server_flag_name)
        val serverSelectionBlock = ViewBindings.findChildViewById<RelativeLayout>(contentView, R.id.server_selection_block)
            ?: throw missingView(contentView, R.id.server_selection_block)
        val settingsfrag = ViewBindings.findChildViewById<LinearLayout>(contentView, R.id.settingsfrag)
            ?: throw missingView(contentView, R.id.settingsfrag)
        val uploadSpeed = ViewBindings.findChildViewById<TextView>(contentView, R.id.upload_speed)
            ?: throw missingView(contentView, R.id.upload_speed)
        val vpnConnectionTime = ViewBindings.findChildViewById<TextView>(contentView, R.id.vpn_connection_time)
            ?: throw missingView(contentView, R.id.vpn_connection_time)
        val wifispeed = ViewBindings.findChildViewById<LinearLayout>(contentView, R.id.wifispeed)
            ?: throw missingView(contentView, R.id.wifispeed)
        // The arguments are positional and many share a type (over a dozen are TextViews), so a
        // swapped pair would still compile but bind the wrong view; the order has to match
        // ContentBinding's parameter list exactly.
        val contentBinding = ContentBinding(
            contentView as RelativeLayout, adContainer, adText, afterConnectionDetailBlock,
            afterConnectionText1, afterConnectionText2, bottomlayout, connectedtime,
            connectionButtonBlock, connectionButtonBlock1, connectionButtonDetailsBlock, connectionIp,
            connectionTextBlock, connectionTextStatus, connectlayout, countrylist, downloadSpeed, free,
            maincoutrylist, maincoutrylisttext, mainframelayout, mainlayout, mainsettings,
            mainsettingstext, myTemplate, onOff, powerButton, powerButton1, securityact, serverFlagDes,
            serverFlagExtend, serverFlagImage, serverFlagName, serverSelectionBlock, settingsfrag,
            uploadSpeed, vpnConnectionTime, wifispeed
        )
        val rightlayout = ViewBindings.findChildViewById<RelativeLayout>(appBarView, R.id.rightlayout)
            ?: throw missingView(appBarView, R.id.rightlayout)
        val appBarToolbar = ViewBindings.findChildViewById<Toolbar>(appBarView, R.id.toolbar)
            ?: throw missingView(appBarView, R.id.toolbar)
        // Wraps the content binding together with the toolbar and right-hand layout; code
        // elsewhere reaches every widget through binding.content.appBar.
        val appBarBinding = AppBarBinding(appBarView as LinearLayout, contentBinding, rightlayout, appBarToolbar)
        // The layout root must really be a DrawerLayout, or this cast throws ClassCastException
        // before anything is shown.
        val drawerRoot = rootView as DrawerLayout
        val navView = ViewBindings.findChildViewById<NavigationView>(rootView, R.id.nav_view)
            ?: throw missingView(rootView, R.id.nav_view)
        val profileView = ViewBindings.findChildViewById<View>(rootView, R.id.profileview)
            ?: throw missingView(rootView, R.id.profileview)
        val editemail = ViewBindings.findChildViewById<TextView>(profileView, R.id.editemail)
            ?: throw missingView(profileView, R.id.editemail)
        val editname = ViewBindings.findChildViewById<TextView>(profileView, R.id.editname)
            ?: throw missingView(profileView, R.id.editname)
        val feedback = ViewBindings.findChildViewById<LinearLayout>(profileView, R.id.feedback)
            ?: throw missingView(profileView, R.id.feedback)
        val moreapps = ViewBindings.findChildViewById<LinearLayout>(profileView, R.id.moreapps)
            ?: throw missingView(profileView, R.id.moreapps)
        val privacypolicy = ViewBindings.findChildViewById<LinearLayout>(profileView, R.id.privacypolicy)
            ?: throw missingView(profileView, R.id.privacypolicy)
        val profileImage = ViewBindings.findChildViewById<CircleImageView>(profileView, R.id.profile_image)
            ?: throw missingView(profileView, R.id.profile_image)
        val ratevpn = ViewBindings.findChildViewById<LinearLayout>(profileView, R.id.ratevpn)
            ?: throw missingView(profileView, R.id.ratevpn)
        val sharevpn = ViewBindings.findChildViewById<LinearLayout>(profileView, R.id.sharevpn)
            ?: throw missingView(profileView, R.id.sharevpn)
        val profileBinding = ProfileBinding(
            profileView as LinearLayout, editemail, editname, feedback, moreapps, privacypolicy,
            profileImage, ratevpn, sharevpn
        )
        // drawerRoot is passed twice, once as the binding root and once as the drawer, so
        // binding.drawerLayout and the root are the same view.
        binding = MainBinding(drawerRoot, appBarBinding, drawerRoot, navView, profileBinding)
        // Must come after binding is assigned, because everything below reaches views through
        // binding!!.
        setContentView(drawerRoot)
        b5.h_2(this)

        // Asks for storage and location permissions with Dexter. Both listener callbacks are
        // empty, so a grant or a denial changes nothing here, and the rationale callback never
        // uses its token.
        Dexter.withContext(this)
            .withPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport?) {}
                override fun onPermissionRationaleShouldBeShown(
                    permissions: List<PermissionRequest>?,
                    token: PermissionToken?
                ) {
                }
            })
            .check()

        mContext = this
        // The same toolbar is then handed to ActionBarDrawerToggle, so the action bar and the
        // drawer toggle act on a single view.
        setSupportActionBar(binding!!.content.toolbar)

        // Drawer toggle: registers itself as drawer listener, tints the arrow and uses the custom nav icon
        val drawerLayout = binding!!.drawerLayout
        val navToolbar = binding!!.content.toolbar
        // The two zero arguments are the open and close content description resource ids.
        val drawerToggle = ActionBarDrawerToggle(this, drawerLayout, navToolbar, 0, 0)
        val listenerDrawer = binding!!.drawerLayout
        // The listener list is created on first use, so adding the toggle cannot hit a null list.
        if (listenerDrawer.mListeners == null) {
            listenerDrawer.mListeners = ArrayList()
        }
        listenerDrawer.mListeners.add(drawerToggle)
        val arrowDrawable = drawerToggle.mSlider
        val color = resources.getColor(R.color.black)
        // The arrow drawable is only repainted when its paint color actually differs from black.
        if (color != arrowDrawable.mPaint.color) {
            arrowDrawable.mPaint.color = color
            arrowDrawable.invalidateSelf()
        }
        // Turns off the animated drawer indicator so the toolbar shows the up indicator, which is
        // replaced next by the custom icon.
        if (drawerToggle.mDrawerIndicatorEnabled) {
            drawerToggle.setActionBarUpIndicator(drawerToggle.mHomeAsUpIndicator, 0)
            drawerToggle.mDrawerIndicatorEnabled = false
        }
        // If getDrawable gives null, the theme's default up indicator is used instead, so
        // mHomeAsUpIndicator is set either way.
        var navIcon: Drawable? = drawerToggle.mDrawerLayout.resources.getDrawable(R.drawable.nav_icon)
        if (navIcon == null) {
            navIcon = drawerToggle.mActivityImpl.getThemeUpIndicator()
        }
        drawerToggle.mHomeAsUpIndicator = navIcon
        // The indicator was turned off just above, so this branch runs in this flow and puts
        // nav_icon on the toolbar.
        if (!drawerToggle.mDrawerIndicatorEnabled) {
            drawerToggle.setActionBarUpIndicator(navIcon, 0)
        }
        // Clicks on the toolbar navigation icon go to DrawerToggleListener, created with this
        // activity and 0.
        drawerToggle.mToolbarNavigationClickListener = DrawerToggleListener(this, 0)
        // 1.0 puts the icon in its drawer-open position and 0.0 in its closed position, matching
        // the drawer's current state.
        drawerToggle.setPosition(if (drawerToggle.mDrawerLayout.isDrawerOpen(GravityCompat.START)) 1.0f else 0.0f)
        // mDrawerIndicatorEnabled was set to false above, so this block is skipped here; it only
        // matters if the indicator is turned back on.
        if (drawerToggle.mDrawerIndicatorEnabled) {
            drawerToggle.setActionBarUpIndicator(
                drawerToggle.mSlider,
                if (drawerToggle.mDrawerLayout.isDrawerOpen(GravityCompat.START)) drawerToggle.mCloseDrawerContentDescRes else drawerToggle.mOpenDrawerContentDescRes
            )
        }

        OpenVPNService()
        dataBindingHelper = androidx.databinding.a_2(null)
        sharedPreference = PreferenceHolder(mContext)
        // Applies the service's last stored state before any broadcast arrives; for example
        // "CONNECTED" switches the screen and opens ConnectedStatusActivity right away, and an
        // empty string matches no branch.
        setConnectionState(OpenVPNService.state)

        // Starts the log writer thread and hands it the cache directory, after the previous
        // screen's thread is told to quit once its queued work is done
        val cacheDir = mContext.cacheDir
        VpnStatus.mHandlerThread?.quitSafely()
        VpnStatus.mHandlerThread = HandlerThread("LogFileWriter", Thread.MIN_PRIORITY)
        VpnStatus.mHandlerThread.start()
        val looper = VpnStatus.mHandlerThread.looper
        // The handler is bound to the new thread's looper, so log file work runs off the UI thread
        // at minimum priority.
        VpnStatus.mLogFileHandler = LogFileHandler(looper)
        // LOG_INIT carrying the cache directory is the first message on the new queue, and a
        // handler queue runs in order, so it is handled before any later message sent to this
        // handler.
        val message = VpnStatus.mLogFileHandler.obtainMessage(LogFileHandler.LOG_INIT, cacheDir)
        VpnStatus.mLogFileHandler.sendMessage(message)

        // Each button gets a listener built around this activity; the numeric arguments select
        // behavior inside those listener classes.
        binding!!.content.appBar.countryListButton.setOnClickListener(SettingsClickListener(this))
        binding!!.content.appBar.connectButtonBlock.setOnClickListener(MainActionClickListener(this, 1))
        binding!!.content.appBar.connectedButtonBlock.setOnClickListener(ClickDispatcher(this, 0))

        // isConnected here is the value left by the initial setConnectionState; when the service
        // already reports CONNECTED, no interstitial is requested.
        if (!isConnected) {
            val adRequest = AdRequest.Builder().build()
            // The load is asynchronous; InterstitialCallback receives this activity and handles
            // the outcome, and onCreate does not wait for it.
            InterstitialAd.load(
                mContext,
                resources.getString(R.string.admob_interstitial_id),
                adRequest,
                InterstitialCallback(this)
            )
        }
        binding!!.content.appBar.serverSelectionBlock.setOnClickListener(DisconnectedClickListener(this, 1))
        // ConnectionStore is created last, after every view listener is in place.
        adHelper = ConnectionStore(this)
    }

    /**
     * Back first closes an open drawer; otherwise it shows a bottom exit sheet instead of leaving,
     * and the activity is not finished inside this method.
     */
    override fun onBackPressed() {
        if (binding!!.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding!!.drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            val mBottomSheetDialog = Dialog(this@MainActivity)
            mBottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            mBottomSheetDialog.setCancelable(true)
            mBottomSheetDialog.setContentView(R.layout.bottom_sheet_dialog_layout)
            // The dialog's window is non-null once its content view is set, which the !! relies
            // on.
            val window: Window = mBottomSheetDialog.window!!
            val attribute: WindowManager.LayoutParams = window.attributes
            attribute.gravity = Gravity.BOTTOM
            // Only FLAG_DIM_BEHIND is cleared by masking with its inverse, so the screen behind
            // stays undimmed while every other window flag is kept.
            attribute.flags = attribute.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND.inv()
            window.attributes = attribute

            // bottom_sheet_dialog_layout must contain ratingBar and exit; a missing id makes the
            // !! throw before the sheet is shown.
            val mRatingBar: RatingBar = mBottomSheetDialog.findViewById<RatingBar>(R.id.ratingBar)!!
            // RatingListener receives the bar, this activity and the dialog, so it can react to a
            // rating and act on the sheet.
            mRatingBar.onRatingBarChangeListener = RatingListener(mRatingBar, this, mBottomSheetDialog)

            // The exit view's listener receives both the dialog and the activity.
            mBottomSheetDialog.findViewById<View>(R.id.exit)!!.setOnClickListener(ExitClickListener(mBottomSheetDialog, this))

            // A full-width sheet only as tall as its content, on opaque white.
            mBottomSheetDialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            mBottomSheetDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.WHITE))
            mBottomSheetDialog.show()
        }
    }

    /**
     * Maps service state strings onto the UI; null and any string not listed here do nothing, and
     * only CONNECTED and DISCONNECTED change isConnected.
     */
    fun setConnectionState(state: String?) {
        if (state == null) return
        when (state) {
            "DISCONNECTED" -> {
                // applyStatusUi("Connect") already sets the text to "Disconnected" and the red
                // visuals; the line further down sets the same text again.
                applyStatusUi("Connect")
                isConnected = false
                // Clearing the stored service state means a later onCreate that reads
                // OpenVPNService.state gets "", which matches no branch, instead of replaying
                // DISCONNECTED.
                OpenVPNService.state = ""
                binding?.content?.appBar?.connectionTextStatus?.text = "Disconnected"
            }

            "CONNECTED" -> {
                // Switches to the connected layout, then opens ConnectedStatusActivity with
                // status, duration, country name and flag bitmap as extras.
                isConnected = true
                applyStatusUi("Connected")
                binding!!.content.appBar.connectionTextStatus.text = "Connected"
                binding?.content?.appBar?.powerButton?.setImageResource(R.drawable.power_on)
                binding?.content?.appBar?.connectionTextStatus?.setTextColor(resources.getColor(R.color.purple_200))
                binding?.content?.appBar?.connectButtonBlock?.setImageResource(R.drawable.vpnbackground)
                val mIntent: Intent?
                val duration: String
                val serverFlagName = binding!!.content.appBar.serverFlagName.text.toString()
                val connectedServerIP = binding!!.content.appBar.connectionIp.text.toString()
                val connectionTime = binding!!.content.appBar.connectionTime.text.toString()
                val connectedServerName = binding!!.content.appBar.serverIpText.text.toString()
                val serverBitmap: Bitmap =
                    (binding?.content?.appBar?.serverFlagImage?.drawable as BitmapDrawable).bitmap
                mIntent = Intent(this@MainActivity, ConnectedStatusActivity::class.java)
                // connectionTime is filled by updateStats, so the duration sent is the last one
                // received, or whatever the view held before any stats arrived.
                duration = binding?.content?.appBar?.connectionTime?.text.toString()
                mIntent.putExtras(
                    Bundle().apply {
                        putString("status", "Connected")
                        putString("duration", duration)
                        putString("country", binding?.content?.appBar?.serverFlagName?.text.toString())
                        putParcelable(
                            "countryflag",
                            (binding?.content?.appBar?.serverFlagImage?.drawable as BitmapDrawable).bitmap
                        )
                    }
                )
                startActivity(mIntent)
            }

            "RECONNECTING" -> {
                // Reconnecting reuses the blue "Connecting" visuals but leaves isConnected and the
                // visibility of the button blocks unchanged.
                applyStatusUi("Connecting")
                binding!!.content.appBar.connectionTextStatus.text = "Reconnecting..."
            }

            "NONETWORK" -> {
                // NONETWORK, AUTH and WAIT change only the status text; the icon, color and
                // visible blocks stay as the previous state left them.
                binding!!.content.appBar.connectionTextStatus.text = "No network connection"
            }

            "AUTH" -> {
                binding!!.content.appBar.connectionTextStatus.text = "Authenticating server"
            }

            "WAIT" -> {
                binding!!.content.appBar.connectionTextStatus.text = "Waiting for server connection"
            }
        }
    }

    /**
     * Needs globalServer to be set already; only IOException and RemoteException are caught, so
     * any other failure reaches the caller.
     */
    fun startVpn() {
        try {
            val selectedConfig = globalServer.configData
            val hostname = globalServer.hostName
            // Passes the server's config data and host name, with "vpn" as both credential
            // strings.
            OpenVpnApi.startVpn(this, selectedConfig, hostname, "vpn", "vpn")
            binding!!.content.appBar.connectionTextStatus.text = "Connecting..."
            // Marks the screen connected as soon as the start call returns, before any CONNECTED
            // broadcast arrives.
            isConnected = true
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (ez: RemoteException) {
            ez.printStackTrace()
        }
    }

    /**
     * The strings are shown exactly as received, with no formatting: byteIn goes to the download
     * field and byteOut to the upload field.
     */
    fun updateStats(duration: String, lastPacketReceive: String, byteIn: String, byteOut: String) {
        binding!!.content.appBar.connectionTime.text = duration
        binding!!.content.appBar.downloadSpeed.text = byteIn
        binding!!.content.appBar.uploadSpeed.text = byteOut
    }

    /**
     * "Connect" and "Connected" also swap which button block and details block are visible; the
     * other keys change only the power icon, the text color and the button background, and unknown
     * keys do nothing.
     */
    fun applyStatusUi(state: String) {
        when (state) {
            "Connect" -> {
                binding!!.content.appBar.connectionTextStatus.text = "Disconnected"
                binding!!.content.appBar.connectButtonBlock.visibility = View.VISIBLE
                binding!!.content.appBar.connectedButtonBlock.visibility = View.GONE
                binding!!.content.appBar.disconnectedDetailsBlock.visibility = View.VISIBLE
                binding!!.content.appBar.connectedDetailsBlock.visibility = View.GONE
                binding?.content?.appBar?.powerButton?.setImageResource(R.drawable.power_off)
                binding?.content?.appBar?.connectionTextStatus?.setTextColor(resources.getColor(R.color.red))
                binding?.content?.appBar?.connectButtonBlock?.setImageResource(R.drawable.redbg)
            }

            "Connecting" -> {
                // "Connecting" and "authenticationCheck" give the same blue visuals.
                binding?.content?.appBar?.powerButton?.setImageResource(R.drawable.power_connecting)
                binding?.content?.appBar?.connectionTextStatus?.setTextColor(resources.getColor(R.color.blue))
                binding?.content?.appBar?.connectButtonBlock?.setImageResource(R.drawable.bluebg)
            }

            "Connected" -> {
                binding!!.content.appBar.connectionTextStatus.text = "Connected"
                binding!!.content.appBar.connectButtonBlock.visibility = View.GONE
                binding!!.content.appBar.connectedButtonBlock.visibility = View.VISIBLE
                binding!!.content.appBar.disconnectedDetailsBlock.visibility = View.GONE
                binding!!.content.appBar.connectedDetailsBlock.visibility = View.VISIBLE
                binding?.content?.appBar?.powerButton?.setImageResource(R.drawable.power_on)
                binding?.content?.appBar?.connectionTextStatus?.setTextColor(resources.getColor(R.color.purple_200))
                binding?.content?.appBar?.connectButtonBlock?.setImageResource(R.drawable.vpnbackground)
            }

            "loading" -> {
                // "loading" gives the same red visuals as "Connect" but keeps the current text and
                // visibility.
                binding?.content?.appBar?.powerButton?.setImageResource(R.drawable.power_off)
                binding?.content?.appBar?.connectionTextStatus?.setTextColor(resources.getColor(R.color.red))
                binding?.content?.appBar?.connectButtonBlock?.setImageResource(R.drawable.redbg)
            }

            "authenticationCheck" -> {
                binding?.content?.appBar?.powerButton?.setImageResource(R.drawable.power_connecting)
                binding?.content?.appBar?.connectionTextStatus?.setTextColor(resources.getColor(R.color.blue))
                binding?.content?.appBar?.connectButtonBlock?.setImageResource(R.drawable.bluebg)
            }

            "invalidDevice" -> {
                // "invalidDevice" and "tryDifferentServer" use the same images and color as
                // "Connected" without switching the visible blocks.
                binding?.content?.appBar?.powerButton?.setImageResource(R.drawable.power_on)
                binding?.content?.appBar?.connectionTextStatus?.setTextColor(resources.getColor(R.color.purple_200))
                binding?.content?.appBar?.connectButtonBlock?.setImageResource(R.drawable.vpnbackground)
            }

            "tryDifferentServer" -> {
                binding?.content?.appBar?.powerButton?.setImageResource(R.drawable.power_on)
                binding?.content?.appBar?.connectionTextStatus?.setTextColor(resources.getColor(R.color.purple_200))
                binding?.content?.appBar?.connectButtonBlock?.setImageResource(R.drawable.vpnbackground)
            }
        }
    }

    /**
     * Returns true only when both stop calls succeed; any exception, for example when no service
     * or process exists, returns false and leaves the UI and isConnected as they were.
     */
    fun stopVpn(): Boolean {
        try {
            // The service is told it has stopped before the process is destroyed; both are static
            // fields on OpenVPNThread.
            OpenVPNThread.mService.openvpnStopped()
            OpenVPNThread.mProcess.destroy()
            applyStatusUi("Connect")
            isConnected = false
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Branches on the clicked view's id; an id that matches no branch still reaches the last line,
     * so every click closes the drawer.
     */
    fun onClick(view: View) {
        val id: Int = view.getId()
        if (id == R.id.feedback) {
            // Builds a feedback mail with subject and body and limits it to one mail app package
            // through setPackage before wrapping it in a chooser.
            val email = Intent(Intent.ACTION_SEND)
            email.putExtra(Intent.EXTRA_EMAIL, arrayOf("contact@publisher.example"))
            email.putExtra(Intent.EXTRA_SUBJECT, "Feedback")
            email.putExtra(Intent.EXTRA_TEXT, "your feedback matters...")
            email.type = "text/html"
            email.setPackage("com.google.android.gm")
            startActivity(Intent.createChooser(email, "Send mail"))
        } else if (id == R.id.moreapps) {
            // Opens the store app's publisher search. If no activity can handle the market scheme,
            // it falls back to the store's web page, and that second start is not guarded.
            val uri = "market://search?q=pub:".plus("ExamplePublisher")
            val intent: Intent
            try {
                intent = Intent(
                    "android.intent.action.VIEW", Uri.parse(uri)
                )
                // These flags open the store as its own document task and keep it out of this
                // app's back history.
                intent.addFlags(
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                )
                startActivity(intent)
            } catch (anfe: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("https://play.google.com/store/apps/developer?id=ExamplePublisher")
                    )
                )
            }
        } else if (id == R.id.privacypolicy) {
            // The privacy policy screen opens inside this app.
            val i = Intent(this, PrivacyPolicyActivity::class.java)
            startActivity(i)
        } else if (id == R.id.ratevpn) {
            try {
                // Rating goes to this package's own store entry, found through getPackageName,
                // with the same web fallback as "more apps".
                val intent = Intent(
                    "android.intent.action.VIEW", Uri.parse("market://details?id=".plus(getPackageName()))
                )
                startActivity(intent)
            } catch (anfe: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        "android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=".plus(getPackageName()))
                    )
                )
            }
        } else if (id == R.id.sharevpn) {
            try {
                val intent = Intent(Intent.ACTION_SEND)
                intent.setType("text/plain")
                intent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.app_name))
                // trimIndent drops the blank first line, so the shared text starts with "Let me
                // recommend…", then a blank line, then the store link.
                intent.putExtra(
                    Intent.EXTRA_TEXT, " \nLet me recommend you this application\n\nhttps://play.google.com/store/apps/details?id=com.app.fastvpn.proxymaster.securevpn".trimIndent()
                )
                startActivity(Intent.createChooser(intent, "choose one"))
            } catch (ignored: Exception) {
            }
        }
        binding!!.drawerLayout.closeDrawer(GravityCompat.START)
    }

    override fun onDestroy() {
        // Cleared before super so no UI update can use the views after destruction; later !!
        // access throws and ?. access is skipped.
        binding = null
        super.onDestroy()
    }

    override fun onPause() {
        // Unregisters the state receiver from the local broadcast manager
        val broadcastManager = LocalBroadcastManager.getInstance(this.mContext)
        val receiver = connectionStateReceiver!!
        // Takes the same lock as the registration in onResume, so the receiver-keyed map mReceivers and the
        // action-keyed map mActions are always changed together and never seen out of step.
        synchronized(broadcastManager.mReceivers) {
            // remove gives null when this receiver was never registered, for example on a pause
            // with no earlier resume, and then nothing else changes.
            val records = broadcastManager.mReceivers.remove(receiver)
            if (records != null) {
                // Walks backwards so removeAt(k) never shifts an index not yet visited: [A(this),
                // B(other), C(this)] removes C at k=2, keeps B, removes A at k=0, and leaves [B].
                for (i in records.size - 1 downTo 0) {
                    val record = records[i]
                    // Each record is marked dead as well as removed from both maps.
                    record.dead = true
                    for (j in 0 until record.filter.countActions()) {
                        val action = record.filter.getAction(j)
                        val actionRecords = broadcastManager.mActions[action]
                        if (actionRecords != null) {
                            for (k in actionRecords.size - 1 downTo 0) {
                                val actionRecord = actionRecords[k]
                                if (actionRecord.receiver === receiver) {
                                    actionRecord.dead = true
                                    actionRecords.removeAt(k)
                                }
                            }
                            // Drops an action whose list is now empty, so mActions keeps no keys that
                            // have no receivers behind them.
                            if (actionRecords.size <= 0) {
                                broadcastManager.mActions.remove(action)
                            }
                        }
                    }
                }
            }
        }
        super.onPause()
    }

    override fun onResume() {
        // Registers the state receiver with the local broadcast manager
        val broadcastManager = LocalBroadcastManager.getInstance(this.mContext)
        val receiver = connectionStateReceiver!!
        // The filter has the single action "connectionState", so the loop below runs once and adds
        // one record under that key.
        val filter = IntentFilter("connectionState")
        synchronized(broadcastManager.mReceivers) {
            // One record is stored under both the receiver key and the action key, so onPause can
            // find it from either map.
            val record = LocalBroadcastManager.ReceiverRecord(filter, receiver)
            var records = broadcastManager.mReceivers[receiver]
            if (records == null) {
                records = ArrayList<LocalBroadcastManager.ReceiverRecord>(1)
                broadcastManager.mReceivers[receiver] = records
            }
            records.add(record)
            for (i in 0 until filter.countActions()) {
                val action = filter.getAction(i)
                var actionRecords = broadcastManager.mActions[action]
                if (actionRecords == null) {
                    actionRecords = ArrayList<LocalBroadcastManager.ReceiverRecord>(1)
                    broadcastManager.mActions[action] = actionRecords
                }
                actionRecords.add(record)
            }
        }
        // Runs only while globalServer is still unset, normally on the first resume of this
        // instance, and later resumes skip it.
        if (!this::globalServer.isInitialized) {
            // The "server_ip" key decides whether a saved server exists; each other missing field
            // takes its default, so a store holding only server_ip yields port 402 and protocol
            // "UDP".
            if (sharedPreference.prefs.contains("server_ip")) {
                val prefs = sharedPreference.prefs
                globalServer = Server(
                    prefs.getString("server_hostname", "Japan"),
                    prefs.getString("server_ip", "x.x.x.x"),
                    prefs.getString("server_ping", "10ms"),
                    prefs.getLong("server_speed", 10L),
                    prefs.getString("server_country_long", "Japan"),
                    prefs.getString("server_country_short", "Japan"),
                    prefs.getString("server_ovpn", "null"),
                    prefs.getInt("server_port", 402),
                    prefs.getString("server_protocol", "UDP")
                )
                binding?.content?.appBar?.serverFlagName?.setText(globalServer.countryLong)
                val flagImage = binding?.content?.appBar?.serverFlagImage
                // Matches countryLong exactly; a name not listed here, such as "France", gives
                // null and only the generic icon is loaded.
                val flagResource = when (globalServer.countryLong) {
                    "Japan" -> R.drawable.japan
                    "Korea Republic of" -> R.drawable.korea
                    "Russian Federation" -> R.drawable.russia
                    "United States" -> R.drawable.usa
                    "Estonia" -> R.drawable.estonia
                    "Hong Kong" -> R.drawable.hongkong
                    "Thailand" -> R.drawable.thiland
                    "Ecuador" -> R.drawable.ecuador
                    "Peru" -> R.drawable.peru
                    "Cambodia" -> R.drawable.cambodia
                    "Romania" -> R.drawable.romania
                    "China" -> R.drawable.china
                    "Germany" -> R.drawable.germany
                    "India" -> R.drawable.india
                    "Canada" -> R.drawable.canada
                    "Viet Nam" -> R.drawable.vietnam
                    "Mexico" -> R.drawable.mexico
                    "Guam" -> R.drawable.guam
                    "Brazil" -> R.drawable.brazil
                    "Indonesia" -> R.drawable.indonesia
                    "Taiwan" -> R.drawable.taiwan
                    "Australia" -> R.drawable.austri
                    "Philippines" -> R.drawable.phili
                    "New Zealand" -> R.drawable.newzeal
                    "Argentina" -> R.drawable.argentina
                    "Singapore" -> R.drawable.singapore
                    else -> null
                }
                // Known countries get their flag with the generic icon as fallback, others just the generic icon
                val flagRequest: RequestCreator
                if (flagResource != null) {
                    flagRequest = Picasso.get().load(flagResource)
                    // A listed flag that fails to load shows the generic icon instead.
                    flagRequest.error(R.drawable.ic_server_flag_icon)
                } else {
                    flagRequest = Picasso.get().load(R.drawable.ic_server_flag_icon)
                }
                flagRequest.into(flagImage, null)
                binding!!.content.appBar.serverIpText.text = globalServer.ipAddress
                binding!!.content.appBar.connectionIp.text = globalServer.ipAddress
                // isServerLoaded becomes true here, and the "Ready" text gets the same purple and
                // power-on visuals as a connected state.
                isServerLoaded = true
                binding?.content?.appBar?.connectionTextStatus?.text = "Ready"
                binding?.content?.appBar?.connectionTextStatus?.setTextColor(resources.getColor(R.color.purple_200))
                binding?.content?.appBar?.powerButton?.setImageResource(R.drawable.power_on)
                binding?.content?.appBar?.connectButtonBlock?.setImageResource(R.drawable.vpnbackground)
            } else {
                // Without a saved server, placeholder strings are shown and globalServer stays
                // unset, so startVpn cannot run until a server is chosen.
                binding!!.content.appBar.serverFlagName.text = resources.getString(R.string.country_name)
                binding!!.content.appBar.serverIpText.text = resources.getString(R.string.IP_address)
                binding!!.content.appBar.connectionIp.text = resources.getString(R.string.IP_address)
            }
        }
        super.onResume()
    }

    override fun onStop() {
        // The server is saved only when one has been set, so a later instance's onResume can
        // restore it; with none set, nothing is written.
        if (this::globalServer.isInitialized) {
            sharedPreference.saveServer(globalServer)
        }
        super.onStop()
    }
}
