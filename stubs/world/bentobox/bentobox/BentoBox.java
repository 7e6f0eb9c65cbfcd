// Stand-in for BentoBox's main class.
package world.bentobox.bentobox;

import world.bentobox.bentobox.managers.IslandsManager;

public class BentoBox {

	private static BentoBox instance;
	private IslandsManager islands = new IslandsManager();

	public BentoBox() {
		instance = this;
	}

	public static BentoBox getInstance() {
		return instance;
	}

	public IslandsManager getIslands() {
		return islands;
	}
}
