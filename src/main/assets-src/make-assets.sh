#!/bin/sh
# Rebuilds the bundled databases in src/main/assets from the SQL files beside this script (needs sqlite3).
set -e
cd "$(dirname "$0")"
for name in metadata mappingterms; do
  rm -f "../assets/$name.sqlite"
  sqlite3 "../assets/$name.sqlite" < "$name.sql"
done
