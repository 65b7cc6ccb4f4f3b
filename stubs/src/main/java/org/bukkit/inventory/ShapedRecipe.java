/*
 * Stand-in for the Bukkit API, not the real one: written from the calls that the three RewardsBag
 * editions make, for building and running them in the stand-in server.
 */
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.material.MaterialData;

public class ShapedRecipe {
	private static final byte ANY_DATA = -1;
	private final ItemStack result;
	private String[] rows = new String[0];
	private final Map<Character, MaterialData> ingredients = new HashMap<Character, MaterialData>();

	public ShapedRecipe(ItemStack result) {
		this.result = new ItemStack(result);
	}

	public ShapedRecipe shape(String... shape) {
		rows = shape.clone();
		return this;
	}

	/** The key stands for this material, whatever its data value. */
	public ShapedRecipe setIngredient(char key, Material ingredient) {
		return setIngredient(key, ingredient, ANY_DATA);
	}

	public ShapedRecipe setIngredient(char key, MaterialData ingredient) {
		return setIngredient(key, ingredient.getItemType(), ingredient.getData());
	}

	@Deprecated
	public ShapedRecipe setIngredient(char key, Material ingredient, int raw) {
		ingredients.put(key, new MaterialData(ingredient, (byte) raw));
		return this;
	}

	public ItemStack getResult() {
		return new ItemStack(result);
	}

	/**
	 * Whether a 3x3 crafting grid, row by row with null for an empty cell, holds this shape; a
	 * shape narrower than the grid sits in its top left corner.
	 */
	public boolean matches(ItemStack[] grid) {
		for (int cell = 0; cell < 9; cell++) {
			int row = cell / 3, column = cell % 3;
			char key = row < rows.length && column < rows[row].length() ? rows[row].charAt(column) : ' ';
			MaterialData wanted = ingredients.get(key);
			ItemStack found = grid[cell];
			if (wanted == null ? found != null : found == null || found.getType() != wanted.getItemType()
					|| (wanted.getData() != ANY_DATA && found.getDurability() != wanted.getData())) {
				return false;
			}
		}
		return true;
	}
}
