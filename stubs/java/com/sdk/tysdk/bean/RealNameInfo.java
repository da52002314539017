// Stand-in for the TY platform SDK, which cannot be had here: only the members this project calls.
package com.sdk.tysdk.bean;

/** The player's real-name check; the stand-in has nothing to tell. */
public class RealNameInfo {
}
