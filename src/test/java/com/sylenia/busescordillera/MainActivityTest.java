/*
 * Robolectric tests drive MainActivity and check its WebView and the JavaScript bridge registered
 * on it as AndroidPOS, calling the bridge methods directly as page script would. Printing is
 * checked by reading back what the stub printer service logs under the SunmiPrinter tag, and
 * messages through ShadowToast.
 */
package com.sylenia.busescordillera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit creates a new test instance per test, so each test gets a fresh controller and
     * activity and chooses how far to run its lifecycle.
     */
    private final ActivityController<MainActivity> control = Robolectric.buildActivity(MainActivity.class);

    private WebView web() { return control.get().findViewById(R.id.miWebView); }

    private MainActivity.WebAppInterface androidPOS() {
        return (MainActivity.WebAppInterface) shadowOf(web()).getJavascriptInterface("AndroidPOS");
    }

    private static List<String> impreso() {
        // One log line per stub printer call, in call order; an empty list means nothing reached
        // the printer.
        return ShadowLog.getLogsForTag("SunmiPrinter").stream().map(l -> l.msg).toList();
    }

    @Test
    public void abreElPortalConElPuente() {
        control.setup();
        assertEquals("https://www.transit-portal.example/admin/auxiliares.php", shadowOf(web()).getLastLoadedUrl());
        assertTrue(web().getSettings().getJavaScriptEnabled());
        assertTrue(web().getSettings().getDomStorageEnabled());
        assertNotNull(androidPOS());
    }

    @Test
    public void atrasVuelveEnElHistorialYSinHistorialTermina() {
        control.setup();
        // Two entries let the first back press return to the earlier page instead of finishing the
        // activity.
        shadowOf(web()).pushEntryToHistory("https://a.example/1");
        shadowOf(web()).pushEntryToHistory("https://a.example/2");
        control.get().onBackPressed();
        assertEquals("https://a.example/1", web().getUrl());
        assertFalse(control.get().isFinishing());
        control.get().onBackPressed();
        assertTrue(control.get().isFinishing());
    }

    @Test
    public void hayInternetSegunLaRedActiva() {
        control.setup();
        assertTrue(androidPOS().hayInternet());
        // With no active network the bridge must report no connection.
        shadowOf(control.get().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(androidPOS().hayInternet());
    }

    @Test
    public void mostrarMensajeMuestraUnToast() {
        control.setup();
        androidPOS().mostrarMensaje("Venta registrada");
        assertEquals("Venta registrada", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void imprimirTextoEsperaALaImpresoraYLuegoImprimeCentrado() {
        // Only create, without idling the main looper, so the printer connection the stub posts
        // there has not arrived yet and printing must just show the waiting toast.
        control.create();
        androidPOS().imprimirTexto("Boleto 1");
        assertEquals("La impresora se está iniciando, espere un segundo...", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), impreso());

        // Idling delivers onConnected; the same call then prints centred (alignment 1) at size 24,
        // the text plus two newlines, then three feed lines.
        shadowOf(Looper.getMainLooper()).idle();
        androidPOS().imprimirTexto("Boleto 1");
        assertEquals(List.of("printerInit", "setAlignment 1", "setFontSize 24.0", "printText Boleto 1\n\n", "lineWrap 3"),
                impreso());
        control.destroy();
        assertTrue(impreso().contains("unBindService"));
    }

    @Test
    public void imprimirImagenBase64ImprimeElPngOAvisaDelError() {
        control.setup();
        // Input that yields no image must show the error toast and print nothing.
        androidPOS().imprimirImagenBase64("abcde");
        assertEquals("Error al imprimir imagen térmica.", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), impreso());

        androidPOS().imprimirImagenBase64("data:image/png;base64,"
                + "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAECAIAAAA8r+mnAAAADElEQVR4nGNgoD0AAABkAAGGZDw1AAAAAElFTkSuQmCC");
        // The data URL prefix is accepted; the expected log carries the decoded bitmap's width and
        // height.
        assertEquals(List.of("printerInit", "setAlignment 1", "printBitmap 8x4", "lineWrap 3"), impreso());
    }
}
