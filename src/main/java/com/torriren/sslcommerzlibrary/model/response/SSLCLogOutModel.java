package com.torriren.sslcommerzlibrary.model.response;

/**
 * Reply of a card holder's log out.
 */
public class SSLCLogOutModel extends SSLCBaseModel {
}
