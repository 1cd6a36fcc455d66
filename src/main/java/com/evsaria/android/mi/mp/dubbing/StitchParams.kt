/*
 * An empty class with no members, distinct from the same-named StitchParams in the stitch package.
 */
package com.evsaria.android.mi.mp.dubbing

class StitchParams
