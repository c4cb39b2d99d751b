/*
 * Decides whether the app may use the network and reports the outcome through a three-method
 * callback. requestNetworkAllowance checks the connection state through SystemInfo in a fixed
 * order. Wi-Fi or Ethernet is allowed at once. Blocked states start an external error screen and
 * report notAllowed. Mobile or roaming data may first ask the user through an OK/Cancel dialog
 * whose buttons drive the callback. The only stored consent is the flag passed to the constructor.
 */
package com.sec.android.app.dictionary.view.control;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.sec.android.app.dictionary.CommonUtils.SystemInfo;
import com.sec.android.app.dictionary.R;

public class NetworkConnectionChecker
{
    /**
     * Extra keys read by the external error screen; they travel in the intent built by
     * showNetworkErrorDialog.
     */
    private static final String                         MOBILE_DATA_ONLY_NAME                            = "mobile_data_only";
    private static final String                         NETWORK_ERROR_TYPE_NAME                          = "network_err_type";
    
    /**
     * Package and activity class the error intent is sent to by explicit name.
     */
    private static final String                         SAMSUNG_SYSTEM_POPUP_RECEIVER_PACKAGE_NAME       = "com.sec.android.app.popupuireceiver";
    private static final String                         SAMSUNG_SYSTEM_POPUP_RECEIVER_NETWORK_ERROR_CLASS_NAME    = "com.sec.android.app.popupuireceiver.popupNetworkError";
    
    /**
     * The int values, not the ordinals, are what is sent in the error-type extra, so reordering
     * the constants keeps the codes but editing the numbers changes them.
     */
    private static enum                                 NETWORK_ERROR_TYPE                               { FIGHT_MODE(0), MOBILE_DATA_OFF(1), ROAMMING_DATA_OFF(2);
                                                                                                            
                                                                                                            private final int value;
                                                                                                            
                                                                                                            private NETWORK_ERROR_TYPE(int value)
                                                                                                            {
                                                                                                                this.value = value;
                                                                                                            }
                                                                                                            
                                                                                                            public int getValue()
                                                                                                            {
                                                                                                                return value;
                                                                                                            }
                                                                                                        }
    
    /**
     * allowed and notAllowed report the outcome of a request. agreeMobileDataOn is called only
     * from the agree dialog's OK button, just before allowed.
     */
    public interface NetworkConnectionManagerCallback
    {
        public void allowed();
        
        public void notAllowed();
        
        public void agreeMobileDataOn();
    }
    
    private AlertDialog                                 mAlertDialog                = null;
    private Context                                     mContext                    = null;
    private NetworkConnectionManagerCallback            mCallback                   = null;
    
    /**
     * Set only from the constructor. Accepting the dialog calls agreeMobileDataOn but leaves this
     * flag unchanged, so on this instance it stays as given.
     */
    private boolean                                     mIsAgreedMobileDataOn       = false;
    
    public NetworkConnectionChecker(Context context, boolean isAgreedMobileDataOn, NetworkConnectionManagerCallback callback)
    {
        mContext = context;
        mCallback = callback;
        mIsAgreedMobileDataOn = isAgreedMobileDataOn;
        
        init();
    }
    
    private void init()
    {
        if(mContext == null)
            return;
        
        
    }
    
    /**
     * The title depends only on roaming. The message also depends on SystemInfo.isChinaModel, but
     * roaming picks the roaming summary on every model.
     */
    private void showAgreeDialog(boolean isDataRoaming)
    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
        alertDialogBuilder.setTitle(isDataRoaming ? R.string.data_connection_dialog_title_roam : R.string.data_connection_dialog_title);
        // Example: when not roaming and isChinaModel is true, the china summary is chosen; when
        // roaming, the roaming summary is chosen either way.
        alertDialogBuilder.setMessage((SystemInfo.isChinaModel() ?  (isDataRoaming ? R.string.data_connection_dialog_summary_roam : R.string.data_connection_dialog_summary_china) : (isDataRoaming ?  R.string.data_connection_dialog_summary_roam : R.string.data_connection_dialog_summary)));
        
        alertDialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Consent is reported before allowance, in that order, and only when a callback
                // was given.
                if(mCallback != null)
                {
                    mCallback.agreeMobileDataOn();                    
                    mCallback.allowed();
                }
            }
        });
        
        alertDialogBuilder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                if(mCallback != null)
                    mCallback.notAllowed();
            }
        });
        
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
    
    /**
     * Checks run top to bottom and the first match wins. The result is either reported before this
     * returns (allowed or notAllowed) or deferred until a dialog button is pressed.
     */
    public void requestNetworkAllowance()
    {
        if(SystemInfo.isWIFIorETHERNETConnected())
        {
            if(mCallback != null)
                mCallback.allowed();
        }
        else if(SystemInfo.isFlightMode())
        {
            // The error screen is started and notAllowed is reported straight away, without
            // waiting for that screen.
            showNetworkErrorDialog(NETWORK_ERROR_TYPE.FIGHT_MODE);
            if(mCallback != null)
                mCallback.notAllowed();
        }
        else if(SystemInfo.isMobileDataOff())
        {
            showNetworkErrorDialog(NETWORK_ERROR_TYPE.MOBILE_DATA_OFF);
            if(mCallback != null)
                mCallback.notAllowed();
        }
        else if(SystemInfo.isRoamming() && SystemInfo.isDataRoammingOff())
        {
            showNetworkErrorDialog(NETWORK_ERROR_TYPE.ROAMMING_DATA_OFF);
            if(mCallback != null)
                mCallback.notAllowed();
        }
        else if(SystemInfo.isRoamming() && !SystemInfo.isDataRoammingOff() )
        {
            // Given the branch above, this matches every roaming case with data roaming on. The
            // dialog is shown even after earlier consent, because mIsAgreedMobileDataOn is checked
            // only in the last branch.
            showAgreeDialog(true);
        }
        else
        {
            // Reached on mobile data while not roaming; earlier consent skips the dialog.
            if(mIsAgreedMobileDataOn)
            {
                if(mCallback != null)
                    mCallback.allowed();
            }
            else
                showAgreeDialog(false);
        }
    }
    
    /**
     * Sends the error code and a false mobile-data-only flag. Example: MOBILE_DATA_OFF sends 1 and
     * FIGHT_MODE sends 0.
     */
    private void showNetworkErrorDialog(NETWORK_ERROR_TYPE type)
    {
        Intent intent = new Intent();
        intent.setClassName(SAMSUNG_SYSTEM_POPUP_RECEIVER_PACKAGE_NAME, SAMSUNG_SYSTEM_POPUP_RECEIVER_NETWORK_ERROR_CLASS_NAME);
        intent.putExtra(NETWORK_ERROR_TYPE_NAME, type.getValue());
        intent.putExtra(MOBILE_DATA_ONLY_NAME, false);
        // NEW_TASK lets startActivity work from a non-Activity context. CLEAR_TOP with SINGLE_TOP
        // reuses an instance already on top instead of stacking another.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
