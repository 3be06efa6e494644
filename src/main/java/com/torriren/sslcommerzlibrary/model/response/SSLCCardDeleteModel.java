package com.torriren.sslcommerzlibrary.model.response;

/**
 * Reply of a saved card or wallet removal.
 */
public class SSLCCardDeleteModel extends SSLCBaseModel {
}
