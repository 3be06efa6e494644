package com.torriren.sslcommerzlibrary.model.response;

/**
 * Reply of a code resend.
 */
public class SSLCResendOtpModel extends SSLCBaseModel {
}
