// Plain stand-in for Firebase's entry object: the served firebase-messaging 22.0.0 brings a
// firebase-common without it, and the versions that have it need newer androidx than links here.
package com.google.firebase

object Firebase
