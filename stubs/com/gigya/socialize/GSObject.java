// Stand-in for the Gigya SDK's com.gigya.socialize.GSObject (not served here): the response
// object a Gigya dialog hands back. The app only passes it on, so it has no members here.
package com.gigya.socialize;

public class GSObject {
}
