/*
 * Keeps one server client identifier as a public constant for shared use.
 */
package com.garderix.planner.constants;

public class RestConstants {

    public static final String SERVER_CLIENT_ID =
            "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com";
}
