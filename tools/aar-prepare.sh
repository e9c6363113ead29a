#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied the AARs.
# 1. unpack every AAR (target/aar-files/*.aar -> target/aars/<name>/; test-only ones -> target/aars-test/)
# 2. put AAR classes on the class path by exploding classes.jar into target/classes (test-only: target/test-classes)
# 3. aapt: app res + every AAR res -> target/generated-sources/r (R.java for the app + AAR packages)
#    and target/resources.ap_ (resources.arsc + compiled xml + assets) for Robolectric.
# Args: JAR_TOOL AAPT FRAMEWORK_RES EXTRA_PACKAGES(auto|a:b:c) BASEDIR BUILD_DIR
set -euo pipefail
JAR=$1; AAPT=$2; FRAMEWORK_RES=$3; EXTRA_PACKAGES=$4; BASEDIR=$5; BUILD=$6

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "missing $FRAMEWORK_RES: apt-get install -y android-framework-res" >&2; exit 1; }

explode() {  # explode <dir of .aar files> <unpack dir> <classes dir>
  local src=$1 dst=$2 classes=$3 aar name stage
  mkdir -p "$dst" "$classes"
  for aar in "$src"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    rm -rf "${dst:?}/$name"; mkdir -p "$dst/$name"
    (cd "$dst/$name" && "$JAR" xf "$aar")
    if [ -f "$dst/$name/classes.jar" ]; then
      stage="$dst/$name/classes"
      mkdir -p "$stage"
      (cd "$stage" && "$JAR" xf ../classes.jar)
      rm -rf "$stage/META-INF"
      cp -a "$stage/." "$classes/"
    fi
  done
}

explode "$BUILD/aar-files"      "$BUILD/aars"      "$BUILD/classes"
explode "$BUILD/aar-test-files" "$BUILD/aars-test" "$BUILD/test-classes"

# aapt (v1) rejects <id name="x"/> in values files ("Found tag id where item is expected"):
# rewrite to the equivalent <item type="id" name="x"/> (savedstate 1.1+, lifecycle 2.3+ ship such files).
find "$BUILD/aars" -path '*/res/values*' -name '*.xml' -exec sed -i -E 's#<id name=#<item type="id" name=#g' {} +

if [ "$EXTRA_PACKAGES" = auto ]; then
  # like Gradle: an R class for every AAR that has resource symbols (non-empty R.txt)
  EXTRA_PACKAGES=$(for d in "$BUILD"/aars/*; do
      [ -s "$d/R.txt" ] && sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1
    done | sort -u | paste -sd: -)
fi

RES_ARGS=()
for r in "$BUILD"/aars/*/res; do
  [ -d "$r" ] && RES_ARGS+=(-S "$r")
done
# assets: the app's own, plus the vendor databases that Device and OUIDatabase read, made from
# Debian's IEEE OUI listing (ieee-data): vendors_list = ouis(mac "AA:BB:CC", vendor),
# vendors = macvendor(mac, type) and the names given to hosts.
OUI_CSV=${OUI_CSV:-/usr/share/ieee-data/oui.csv}
[ -f "$OUI_CSV" ] || { echo "missing $OUI_CSV: apt-get install -y ieee-data sqlite3" >&2; exit 1; }
rm -rf "$BUILD/assets"; mkdir -p "$BUILD/assets"
[ -d "$BASEDIR/src/main/assets" ] && cp -a "$BASEDIR/src/main/assets/." "$BUILD/assets/"
sqlite3 "$BUILD/assets/vendors_list" <<SQL
CREATE TABLE oui_csv(registry TEXT, assignment TEXT, vendor TEXT, address TEXT);
.import --csv --skip 1 $OUI_CSV oui_csv
CREATE TABLE ouis(mac TEXT, vendor TEXT);
INSERT INTO ouis SELECT substr(assignment,1,2)||':'||substr(assignment,3,2)||':'||substr(assignment,5,2), vendor FROM oui_csv;
DROP TABLE oui_csv;
VACUUM;
SQL
sqlite3 "$BUILD/assets/vendors" "CREATE TABLE macvendor(mac TEXT, type TEXT); CREATE TABLE names(mac TEXT PRIMARY KEY, name TEXT);"
ASSETS=(-A "$BUILD/assets")

mkdir -p "$BUILD/generated-sources/r"
set -x
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  -S "$BASEDIR/src/main/res" "${RES_ARGS[@]}" \
  "${ASSETS[@]}" \
  -J "$BUILD/generated-sources/r" \
  --extra-packages "$EXTRA_PACKAGES" \
  -F "$BUILD/resources.ap_"
