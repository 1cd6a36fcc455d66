/* Stand-in for the TTVideoEngine player SDK (com.ss.ttvideoengine, not served by any registry): only the members the reward-video module calls. */
package com.ss.ttvideoengine;

public enum Resolution {
    Standard, High, H_High, SuperHigh, ExtremelyHigh
}
