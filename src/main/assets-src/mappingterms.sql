-- The bundled town-name synonyms (src/main/assets/mappingterms.sqlite); build it with make-assets.sh.
-- Each row lists names of one town, comma-separated; TownLookup matches the user's text against them.
CREATE VIRTUAL TABLE townNames USING fts4(townNameText);
INSERT INTO townNames VALUES ('New York,New York City,NYC,Manhattan');
INSERT INTO townNames VALUES ('Los Angeles,LA');
INSERT INTO townNames VALUES ('San Francisco,SF,Frisco');
INSERT INTO townNames VALUES ('Philadelphia,Philly');
INSERT INTO townNames VALUES ('London,City of London,Westminster');
INSERT INTO townNames VALUES ('Washington,Washington DC,DC');
