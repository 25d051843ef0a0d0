package com.ZenveTro.Ulity;

/**
 * Server settings. They point at the stub server on this machine by default; setHost moves all
 * three to another root such as "http://localhost:PORT/".
 */
public class api {

    public static String HOST_URL = "http://localhost:8080/";
    /**
     * These are derived once when the class loads. Assigning HOST_URL alone leaves them pointing
     * at the old root, so use setHost.
     */
    public static String BASE_URL = HOST_URL + "api/";
    public static String IMAGE_URL = HOST_URL + "images/";

    public static void setHost(String hostUrl) {
        HOST_URL = hostUrl;
        BASE_URL = HOST_URL + "api/";
        IMAGE_URL = HOST_URL + "images/";
    }
}
