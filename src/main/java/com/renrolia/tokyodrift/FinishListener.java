/*
 * Calls resetHud on the RaceScreen it was given when its onFinish callback runs.
 */
package com.renrolia.tokyodrift;

import unnamed.Callback;

final class FinishListener implements Callback
{
	private final RaceScreen screen;

	FinishListener(RaceScreen screen)
	{
		this.screen = screen;
	}

	public final void onFinish()
	{
		screen.resetHud();
	}
}
