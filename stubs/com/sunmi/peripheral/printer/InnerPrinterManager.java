// Sustituto de la impresora Sunmi y su biblioteca, que aquí no existen.
package com.sunmi.peripheral.printer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InnerPrinterManager {
    private static final InnerPrinterManager instancia = new InnerPrinterManager();

    public static InnerPrinterManager getInstance() { return instancia; }

    public void bindService(Context context, InnerPrinterCallback callback) throws InnerPrinterException {
        // Stub only posts onConnected to the main looper, unlike the Sunmi library, which binds
        // the printer service.
        new Handler(Looper.getMainLooper()).post(() -> callback.onConnected(new SunmiPrinterService()));
    }

    public void unBindService(Context context, InnerPrinterCallback callback) throws InnerPrinterException {
        Log.i("SunmiPrinter", "unBindService");
    }
}
