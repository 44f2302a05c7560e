// Stand-in for the Tapjoy offer wall SDK: a purchase or reward request from a placement (see README).
package com.tapjoy;

public class TJActionRequest {
}
