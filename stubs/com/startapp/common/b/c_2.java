// Stand-in for the StartApp ad SDK's timer helper (com.startapp.common.b.c_2, not served by any
// registry); the OMID controller only creates and holds one.
package com.startapp.common.b;

public final class c_2 {
}
