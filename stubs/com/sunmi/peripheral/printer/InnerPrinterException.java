// Sustituto de la impresora Sunmi y su biblioteca, que aquí no existen.
package com.sunmi.peripheral.printer;

public class InnerPrinterException extends Exception {
}
