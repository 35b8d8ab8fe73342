/*
 * Shows a web page in a WebView and lets its JavaScript use the device's built-in thermal printer,
 * a toast and a network check. onCreate binds the printer service without waiting; its callback
 * stores the service and a ready flag, which each print method checks before printing, so calls
 * made before the connection arrives only show a wait message. JavaScript reaches the
 * WebAppInterface methods under the name AndroidPOS. Each print job resets the printer, centers,
 * prints, then feeds three lines. onDestroy unbinds using the same callback object.
 */
package com.sylenia.busescordillera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.sunmi.peripheral.printer.InnerPrinterCallback;
import com.sunmi.peripheral.printer.InnerPrinterException;
import com.sunmi.peripheral.printer.InnerPrinterManager;
import com.sunmi.peripheral.printer.SunmiPrinterService;

public class MainActivity extends AppCompatActivity {

    private WebView miWebView;
    private SunmiPrinterService sunmiPrinterService;
    /**
     * Set only by the binding callback; the print methods read it together with a null check on
     * the service.
     */
    private boolean isPrinterReady = false;
    /**
     * Kept so onDestroy can unbind with the same callback instance that bindService received.
     */
    private InnerPrinterCallback innerPrinterCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        try {
            // Binding completes later in onConnected, so the page may load and ask to print before
            // the service is set.
            InnerPrinterManager.getInstance().bindService(this, innerPrinterCallback = new InnerPrinterCallback() {
                @Override
                protected void onConnected(SunmiPrinterService service) {
                    sunmiPrinterService = service;
                    isPrinterReady = true;
                }

                @Override
                protected void onDisconnected() {
                    sunmiPrinterService = null;
                    isPrinterReady = false;
                }
            });
        } catch (InnerPrinterException e) {
            // If binding fails here, the flag stays false and every print request only shows the
            // waiting toast.
            e.printStackTrace();
        }

        miWebView = findViewById(R.id.miWebView);

        WebSettings webSettings = miWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // A plain WebViewClient keeps link navigation inside this WebView instead of opening an
        // external browser.
        miWebView.setWebViewClient(new WebViewClient());
        // The page calls the methods marked JavascriptInterface through the global object
        // AndroidPOS.
        miWebView.addJavascriptInterface(new WebAppInterface(this), "AndroidPOS");
        miWebView.loadUrl("https://www.transit-portal.example/admin/auxiliares.php");
    }

    @Override
    protected void onDestroy() {
        try {
            InnerPrinterManager.getInstance().unBindService(this, innerPrinterCallback);
        } catch (InnerPrinterException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the page history; only on the first page does the activity
        // itself handle it.
        if (miWebView.canGoBack()) {
            miWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    // --- INTERFAZ DE COMUNICACIÓN JAVA <-> JAVASCRIPT ---
    public class WebAppInterface {
        Context mContext;

        /**
         * The context is this activity, used for system services and toasts.
         */
        WebAppInterface(Context c) { mContext = c; }

        // Comprobar si hay conexión a internet
        @JavascriptInterface
        public boolean hayInternet() {
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // A null active network counts as offline; a network that is still connecting counts
            // as online.
            return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        }

        // Función para mostrar un Toast
        @JavascriptInterface
        public void mostrarMensaje(String toast) {
            // JavaScript interface calls arrive off the UI thread, so the toast is posted to the
            // UI thread.
            runOnUiThread(() -> Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show());
        }

        // Imprimir texto centrado
        @JavascriptInterface
        public void imprimirTexto(String texto) {
            if (isPrinterReady && sunmiPrinterService != null) {
                try {
                    // Resetting first clears settings left by an earlier job before alignment and
                    // size are applied.
                    sunmiPrinterService.printerInit(null);
                    sunmiPrinterService.setAlignment(1, null); // 1 = Centro
                    sunmiPrinterService.setFontSize(24, null);
                    // The two newlines leave blank space after the text, before the three-line
                    // feed.
                    sunmiPrinterService.printText(texto + "\n\n", null);
                    sunmiPrinterService.lineWrap(3, null); // Avanza 3 líneas
                } catch (Exception e) {
                    e.printStackTrace();
                    mostrarMensaje("Error interno al intentar imprimir.");
                }
            } else {
                mostrarMensaje("La impresora se está iniciando, espere un segundo...");
            }
        }

        // Imprimir imagen térmica Base64
        @JavascriptInterface
        public void imprimirImagenBase64(String base64String) {
            if (isPrinterReady && sunmiPrinterService != null) {
                try {
                    // Limpiar el prefijo si viene como data URL (ej: data:image/png;base64,...)
                    if (base64String.contains(",")) {
                        // Keeps the segment after the first comma; for
                        // "data:image/png;base64,AAAA" that is "AAAA".
                        base64String = base64String.split(",")[1];
                    }

                    // Malformed Base64 throws here, and the catch below reports it with a toast.
                    byte[] decodedBytes = Base64.decode(base64String, Base64.DEFAULT);
                    final Bitmap bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);

                    sunmiPrinterService.printerInit(null);
                    sunmiPrinterService.setAlignment(1, null);
                    sunmiPrinterService.printBitmap(bitmap, null);
                    sunmiPrinterService.lineWrap(3, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    mostrarMensaje("Error al imprimir imagen térmica.");
                }
            } else {
                mostrarMensaje("Impresora iniciando...");
            }
        }
    }
}
