/*
 * A single manual run that builds MainActivity, writes the loaded URL and the bridge's
 * connectivity answer to the console, optionally prints text or an image through the bridge, and
 * shows the last toast.
 */
package com.sylenia.busescordillera;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

// Arranca la app en Robolectric y hace de página del portal (ver README).
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void iniciar() {
        // Sends all logs, including the stub printer's SunmiPrinter lines, to the console.
        ShadowLog.stream = System.out;
        MainActivity actividad = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView miWebView = actividad.findViewById(R.id.miWebView);
        System.out.println("URL: " + shadowOf(miWebView).getLastLoadedUrl());
        MainActivity.WebAppInterface pos = (MainActivity.WebAppInterface) shadowOf(miWebView).getJavascriptInterface("AndroidPOS");
        System.out.println("hayInternet(): " + pos.hayInternet());
        // The system properties texto and imagen pick what to print; each one that is absent is
        // skipped.
        if (System.getProperty("texto") != null) pos.imprimirTexto(System.getProperty("texto"));
        if (System.getProperty("imagen") != null) pos.imprimirImagenBase64(System.getProperty("imagen"));
        System.out.println("Último toast: " + ShadowToast.getTextOfLatestToast());
    }
}
