// Stand-in for React Native, which cannot load on the JVM: only the members this app calls (see README).
package com.facebook.react.soloader

import com.facebook.soloader.ExternalSoMapping

object OpenSourceMergedSoMapping : ExternalSoMapping
