/*
 * Reply type for a name search: data wraps a names list of SearchNameData. It is a non-static
 * inner class, so building one needs an enclosing SearchNameResponse.
 */
package com.valnotor.island.network.response;

import com.valnotor.island.data.model.SearchNameData;

import java.util.List;

public class SearchNameResponse extends BaseResponse {

    public SearchNameResponse() {
        super();
    }

    public SearchNameDao data;

    public class SearchNameDao {
        private List<SearchNameData> names;

        public List<SearchNameData> getNames() {
            return names;
        }

        public void setNames(List<SearchNameData> names) {
            this.names = names;
        }
    }
}
