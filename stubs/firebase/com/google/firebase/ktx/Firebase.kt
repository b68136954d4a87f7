// Plain stand-in for firebase-common-ktx's entry object (not linked here; see stubs/firebase).
package com.google.firebase.ktx

object Firebase
