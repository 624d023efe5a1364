/*
 * Adds nothing of its own; it inherits all listener forwarding unchanged.
 */
package com.telnevia.tapx;

import com.ralvolor.CustomActivity;

public class Main extends CustomActivity
{
}
