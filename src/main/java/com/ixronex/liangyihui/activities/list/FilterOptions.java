/*
 * Defines the filter catalogue a list screen queries: lookups by id for categories, conditions and
 * brands, their full lists, sort-key normalisation and a multi-select flag.
 */
package com.ixronex.liangyihui.activities.list;

import java.util.List;

public interface FilterOptions {
    Filters.Category findCategory(int id);

    List<Filters.Category> getCategories();

    Filters.Category findCondition(int id);

    List<Filters.Category> getConditions();

    Filters.Brand findBrand(int id);
    List<Filters.Brand> getBrands();

    String normalizeSort(String key);

    boolean isMultiSelect();
}
