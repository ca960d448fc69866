/*
 * Handles one of two button clicks, chosen by kind. Kind 0 disconnects the VPN from MainActivity
 * and opens DisconnectedStatusActivity. Any other kind prepares billing on SubscriptionActivity.
 * On disconnect, the app bar labels are read after stopVpn, saved through adHelper and the
 * "connection_shared" preferences, and packed into a Bundle for the status screen. Users without a
 * purchase see a loaded interstitial first, and in that case the intent goes to AdLaunchRequest
 * instead of being started here.
 */
package app.ui.click

import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import app.billing.PurchaseSetupListener
import app.billing.PurchasePrefs
import com.app.fastvpn.proxymaster.securevpn.Activities.DisconnectedStatusActivity
import com.app.fastvpn.proxymaster.securevpn.MainActivity
import com.app.fastvpn.proxymaster.securevpn.view.activites.SubscriptionActivity
import base.ActivityHost
import ads.AdLaunchRequest
import ads.AdManager

/**
 * The caller must pair kind with a matching activity. Kind 0 needs a MainActivity and any other
 * value needs a SubscriptionActivity, otherwise the cast in onClick throws ClassCastException.
 */
class ClickDispatcher(target: ActivityHost, @JvmField val kind: Int) : View.OnClickListener {

    /**
     * Stored as Any, so each branch casts it to the activity type that its kind expects.
     */
    @JvmField
    val target: Any = target

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val self = target as MainActivity
                // When the activity is not connected, the click does nothing.
                if (self.isConnected) {
                    val sharedPreferences = self.getSharedPreferences(
                        "connection_shared",
                        Context.MODE_PRIVATE
                    )
                    val editor = sharedPreferences.edit()
                    // Compares the label against the literal "Connected". A null binding or any
                    // other text fails the check, and only stopVpn runs (the final else).
                    if (self.binding?.content?.appBar?.connectionTextStatus?.text == "Connected") {
                        if (!PurchasePrefs.isPurchased(self)) {
                            // The VPN is stopped before the labels are read, so the saved values
                            // are whatever the views show at this point.
                            self.stopVpn()
                            val flag_name =
                                self.binding!!.content.appBar.serverFlagName.text.toString()
                            val flag_ip =
                                self.binding!!.content.appBar.connectionIp.text.toString()
                            val duration =
                                self.binding!!.content.appBar.connectionTime.text.toString()
                            val flag_des = self.binding!!.content.appBar.serverIpText.text.toString()
                            // The same four strings go to adHelper and to the preferences below,
                            // each under its own key.
                            self.adHelper!!.save(flag_name, flag_ip, duration, flag_des)
                            editor.putString("connection_flagname", flag_name)
                            editor.putString("connection_IP", flag_ip)
                            editor.putString("connection_time", duration)
                            editor.putString("connection_flagdes", flag_des)
                            // apply() writes the preferences in the background and does not report
                            // failure.
                            editor.apply()

                            val bundle = Bundle()
                            bundle.putString("status", "Disconnected")
                            // Concatenating with "" turns a null text into the string "null"
                            // rather than failing.
                            bundle.putString(
                                "duration",
                                "" + self.binding?.content?.appBar?.connectionTime?.text
                            )
                            bundle.putString(
                                "country",
                                "" + self.binding?.content?.appBar?.serverFlagName?.text
                            )
                            // The flag image must hold a BitmapDrawable. Any other drawable, or a
                            // null one, makes the cast throw before the status screen opens.
                            bundle.putParcelable(
                                "countryflag",
                                (self.binding?.content?.appBar?.serverFlagImage?.drawable as BitmapDrawable)
                                    .bitmap
                            )
                            var intent =
                                Intent(self, DisconnectedStatusActivity::class.java)
                            intent.putExtras(bundle)
                            // The ad is read once for the null check, but the callback below reads
                            // AdManager.interstitialAd again.
                            val interstitialAd = AdManager.interstitialAd
                            if (interstitialAd != null) {
                                interstitialAd.show(self)
                                // The callback is attached after show() and receives the intent.
                                // This branch never calls startActivity itself.
                                AdManager.interstitialAd!!.setFullScreenContentCallback(
                                    AdLaunchRequest(
                                        self,
                                        intent
                                    )
                                )
                            } else {
                                // With no ad loaded, the status screen opens straight away.
                                Log.e("TAG", "Ad wasn't loaded.")
                                self.startActivity(intent)
                            }
                        } else {
                            // Purchased: go straight to the status screen without an ad
                            self.stopVpn()
                            val flag_name =
                                self.binding!!.content.appBar.serverFlagName.text.toString()
                            val flag_ip =
                                self.binding!!.content.appBar.connectionIp.text.toString()
                            val duration =
                                self.binding!!.content.appBar.connectionTime.text.toString()
                            val flag_des = self.binding!!.content.appBar.serverIpText.text.toString()
                            self.adHelper!!.save(flag_name, flag_ip, duration, flag_des)
                            editor.putString("connection_flagname", flag_name)
                            editor.putString("connection_IP", flag_ip)
                            editor.putString("connection_time", duration)
                            editor.putString("connection_flagdes", flag_des)
                            editor.apply()
                            val bitmap =
                                (self.binding?.content?.appBar?.serverFlagImage?.drawable as BitmapDrawable)
                                    .bitmap
                            val bundle = Bundle()
                            bundle.putString("status", "Disconnected")
                            bundle.putString(
                                "duration",
                                "" + self.binding?.content?.appBar?.connectionTime?.text
                            )
                            bundle.putString(
                                "country",
                                "" + self.binding?.content?.appBar?.serverFlagName?.text
                            )
                            bundle.putParcelable(
                                "countryflag",
                                (self.binding?.content?.appBar?.serverFlagImage?.drawable as BitmapDrawable)
                                    .bitmap
                            )
                            val intent =
                                Intent(self, DisconnectedStatusActivity::class.java)
                            intent.putExtras(bundle)
                            self.startActivity(intent)
                        }
                    } else {
                        // Status text is not "Connected": the VPN is stopped, but nothing is saved
                        // and no screen opens.
                        self.stopVpn()
                    }
                }
            }
            else -> {
                // Reached for every kind other than 0.
                val self = target as SubscriptionActivity
                // The binding gets its activity before either billing path runs.
                self.binding.activity = self
                // When the client is already connected the details are queried at once. Otherwise
                // a new billing client replaces the current one and starts connecting.
                if (self.binding.billingClient.a()) {
                    self.binding.queryRemoveAdsDetails()
                } else {
                    // A listener is required before a new client is built. When it is missing,
                    // this throws and the existing billingClient stays in place.
                    val listener = self.binding.listener
                    if (listener == null) {
                        throw IllegalArgumentException("Please provide a valid listener for purchases updates.")
                    }
                    // The new client is stored in the binding before it is called, so the
                    // PurchaseSetupListener built from the binding sees the replacement.
                    self.binding.billingClient = g2.c_2(
                        true,
                        self,
                        listener
                    )
                    self.binding.billingClient.c(
                        PurchaseSetupListener(self.binding)
                    )
                }
            }
        }
    }
}
