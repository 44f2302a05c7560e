// Stand-in for the AppLovin MAX SDK: a load or display error (see README).
package com.applovin.mediation;

public class MaxError {
}
