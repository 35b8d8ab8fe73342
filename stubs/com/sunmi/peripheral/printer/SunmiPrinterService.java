// Sustituto de la impresora Sunmi y su biblioteca, que aquí no existen.
package com.sunmi.peripheral.printer;

import android.graphics.Bitmap;
import android.util.Log;

public class SunmiPrinterService {
    /**
     * Stub calls only log and ignore their callbacks, whereas the real service drives the printer.
     */
    private static void log(String operacion) { Log.i("SunmiPrinter", operacion); }

    public void printerInit(Object callback) { log("printerInit"); }

    public void setAlignment(int alignment, Object callback) { log("setAlignment " + alignment); }

    public void setFontSize(float fontSize, Object callback) { log("setFontSize " + fontSize); }

    public void printText(String text, Object callback) { log("printText " + text); }

    public void printBitmap(Bitmap bitmap, Object callback) { log("printBitmap " + bitmap.getWidth() + "x" + bitmap.getHeight()); }

    public void lineWrap(int lines, Object callback) { log("lineWrap " + lines); }
}
