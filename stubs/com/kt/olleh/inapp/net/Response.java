// Stand-in for the KT in-app SDK's Response (the SDK is not to be had here): the base type of an
// API answer.
package com.kt.olleh.inapp.net;

public class Response {
}
