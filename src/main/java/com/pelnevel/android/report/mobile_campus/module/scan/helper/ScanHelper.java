package com.pelnevel.android.report.mobile_campus.module.scan.helper;

/**
 * The scanner's side of the main screen. The camera is a device's part: the scan screen
 * (ScanBookQRNewActivity) hands back the code given to it, under "result", for request code 415.
 */
public class ScanHelper {
}
