/*
 * Runs a splash screen that offers to turn Wi-Fi on when it is off, shows an ad to users without a
 * purchase, asks for location permissions and passes the manifest metadata to AppInitializer. A
 * CountDownTimer then fills a progress bar for eight seconds before showing a button that opens
 * MainActivity. The binding, dialog and timer are fields so the timer callbacks can reach the
 * views and onDestroy can stop them.
 */
package com.app.fastvpn.proxymaster.securevpn.view.activites

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import com.app.fastvpn.proxymaster.securevpn.MainActivity
import com.app.fastvpn.proxymaster.securevpn.R
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import base.ActivityHost
import ads.AdManager
import app.billing.PurchasePrefs
import bindings.SplashBinding
import app.startup.AppInitializer

class SplashActivity:ActivityHost() {

    /**
     * Single-element counter, raised once per timer tick and once more in onFinish.
     */
    private  var progressCounter = intArrayOf(INITIAL_VALUE)
    private var binding: SplashBinding? = null
    private var wifiDialog: Dialog? = null
    private var timerSplash: CountDownTimer? = null

    // Launcher for a multiple-permissions request
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { }
    override fun onCreate(savedInstanceState: Bundle?) {


        super.onCreate(savedInstanceState)


        val splashBinding = SplashBinding.inflate(layoutInflater)
        binding = splashBinding
        setContentView(splashBinding.root)


        wifiDialog = Dialog(this)
        val wifiManager = applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
        // The dialog cannot be cancelled, so the user must choose: No closes the splash, and Yes
        // asks WifiManager to enable Wi-Fi and lets startup go on.
        if (!wifiManager.isWifiEnabled && !wifiDialog!!.isShowing()) {
            wifiDialog!!.setCancelable(false)
            wifiDialog!!.setContentView(com.app.fastvpn.proxymaster.securevpn.R.layout.dialog_wifi)
            val btnNo = wifiDialog!!.findViewById<TextView>(R.id.tv_no)
            val btnYes = wifiDialog!!.findViewById<TextView>(R.id.tv_yes)
            btnNo.setOnClickListener {
                wifiDialog?.dismiss()
                finish()
            }
            btnYes.setOnClickListener {
                wifiManager.isWifiEnabled = true
                wifiDialog?.dismiss()
            }
            wifiDialog!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            wifiDialog!!.show()
        }

        // onResume runs this same check, so on first launch both calls reach AdManager.showAd.
        if (!PurchasePrefs.isPurchased(this@SplashActivity)) {
            AdManager.showAd(this)
        }




        // Both listener bodies are empty, so the permission result does not change what happens
        // next.
        Dexter.withContext(this)
            .withPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                }

                override fun onPermissionRationaleShouldBeShown(
                    permissions: MutableList<PermissionRequest>?,
                    token: PermissionToken?
                ) {
                }
            })
            .check()
        // GET_META_DATA is needed for metaData to hold the manifest's meta-data entries.
        AppInitializer.getInstance(this).discoverAndInitialize(
            packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData
        )
        // 8 second splash progress, ticking every 60 ms
        timerSplash = object : CountDownTimer(8000, 60) {
                override fun onTick(millisUntilFinished: Long) {
                    // 8000 / 60 gives about 133 ticks. The computed value reaches 100 at tick 120
                    // (120 * 100 / 120) and can pass it before onFinish sets exactly 100.
                    progressCounter[0]++
                     binding?.progressBar?.progress= (progressCounter[0] * 100) / 120
                    binding?.txtPercentage?.text = "${binding?.progressBar?.progress} %"
                }

                // Hides the progress section and shows the get-started view.
                override fun onFinish() {
                    progressCounter[0]++
                     binding?.progressBar?.progress = 100
                    binding?.rel?.visibility = View.GONE
                     binding?.getStarted?.visibility = View.VISIBLE
                }

            }

        timerSplash!!.start()

        val startbtn = findViewById<TextView>(R.id.getstarted)
        startbtn.setOnClickListener {


                // finish() takes the splash off the back stack, so Back from MainActivity does not
                // return here.
                startActivity(Intent(this, MainActivity::class.java))
                finish()

        }


    }

    override fun onResume() {
        super.onResume()

        if (!PurchasePrefs.isPurchased(this@SplashActivity)) {
            AdManager.showAd(this)
        }
    }

    override fun onDestroy() {
        // Cancelling first stops further ticks from writing to views of a destroyed activity, and
        // dismissing the dialog keeps its window from outliving the activity.
        timerSplash?.cancel()
        wifiDialog?.dismiss()
        super.onDestroy()
    }

    companion object {
        const val INITIAL_VALUE = 0
    }

}
