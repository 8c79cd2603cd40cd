/*
 * Empty final class that declares no members and holds no state.
 */
package com.rennerel.transcribe.app;

public final class App_ComponentTreeDeps {
}
