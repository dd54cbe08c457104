/*
 * Empty package-private class that declares no fields or methods.
 */
package com.ixronex.liangyihui.timer;

class Placeholder {
}
