// Sustituto de la impresora Sunmi y su biblioteca, que aquí no existen.
// Conecta como un servicio enlazado: en el hilo principal, después de volver de bindService.
package com.sunmi.peripheral.printer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InnerPrinterManager {
    private static final InnerPrinterManager instancia = new InnerPrinterManager();

    public static InnerPrinterManager getInstance() { return instancia; }

    public void bindService(Context context, InnerPrinterCallback callback) throws InnerPrinterException {
        new Handler(Looper.getMainLooper()).post(() -> callback.onConnected(new SunmiPrinterService()));
    }
}
