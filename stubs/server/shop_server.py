# Local stand-in for the shop's HTTP servers (catalogue, accounts, basket, purchases, news, stats, MindBox, Azure), used for development and tests.
"""python3 stubs/server/shop_server.py [--port N]  (127.0.0.1, default 8090). Answers are computed from the request
and data.json; per-user state lives in memory. GET /_stats lists reports, events, logs, installations, subscriptions."""
import argparse, base64, hashlib, hmac, json, math, re, secrets, struct, threading, traceback, uuid, zlib
from datetime import datetime, timedelta, timezone
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from pathlib import Path
from urllib.parse import parse_qs, unquote, unquote_plus, urlencode, urlsplit

D = json.loads(Path(__file__).with_name("data.json").read_text("utf-8"))
MSK, LOCK, PAGE = timezone(timedelta(hours=3)), threading.RLock(), 6
FILTERS = {"GENDER": "Пол", "TYPE": "Тип товара", "COLOR": "Цвет", "SIZE": "Размер"}
SORTS = {"relevance": "По релевантности", "price-asc": "Сначала дешевле", "price-desc": "Сначала дороже",
         "rating": "По рейтингу", "discount": "По размеру скидки"}
EMAIL, DAY = re.compile(r"[^@\s]+@[^@\s]+\.[A-Za-z]{2,}"), re.compile(r"\d{4}-\d{2}-\d{2}")
AZ, ST, BAL = D["azure"], D["orderStatuses"], {"ids": {"systemName": "Bonus"}, "name": "Бонусные баллы"}
CAT, PROD, USER, PREF = "/mobilecatalog/api", "/mobilecatalog/api/products", "/mobilepreferences/api/shop/v2/user", "/mobilepreferences/api/v1"


class Err(Exception):
    def __init__(self, code, body=None):
        super().__init__(code)
        self.code, self.body = code, body


def bad(code, error, **kw): return Err(code, dict(error=error, **kw))
def mbad(code, msg, **kw): return Err(code, dict(status="ValidationError", message=msg, **kw))  # MindBox style
def now(): return datetime.now(MSK)
def main_dt(d): return d.strftime("%Y-%m-%d %H:%M:%S %z")  # main Gson: yyyy-MM-dd HH:mm:ss ZZ
def purch_dt(s): return s + ".00000"  # purchases/analytics Gson: yyyy-MM-dd'T'HH:mm:ss.SSSSS
def mb_dt(d): return d.astimezone(timezone.utc).strftime("%Y-%m-%dT%H:%M:%S.000Z")
def local(s): return datetime.fromisoformat(s.split(".")[0]).replace(tzinfo=MSK)
def mb_parse(s): return datetime.strptime(s, "%Y-%m-%dT%H:%M:%S.000Z").replace(tzinfo=timezone.utc)


# --- catalogue indexes (article id = model id * 100 + position in "sizes")
CATS, KIDS, MODELS, ARTS, SIZES, REVIEWS = {c["id"]: c for c in D["categories"]}, {}, {m["id"]: m for m in D["models"]}, {}, [], {}
for c in D["categories"]:
    KIDS.setdefault(c.get("parent"), []).append(c["id"])
CATS.update({c["id"]: c for c in D.get("collections", [])})  # the app's fixed tiles: models picked by filter values
for m in D["models"]:
    for i, s in enumerate(m["sizes"], 1):
        ARTS[m["id"] * 100 + i] = {"id": m["id"] * 100 + i, "m": m, "size": s[0], "stock": s[1],
                                   "price": s[2] if len(s) > 2 else m["price"], "promo": s[3] if len(s) > 3 else m["promo"]}
        SIZES += [s[0]] if s[0] not in SIZES else []
for i, r in enumerate(D["reviews"], 1):
    REVIEWS.setdefault(r["m"], []).append(dict(r, id=i))
FVALUES = {c: SIZES if c == "SIZE" else sorted({m["f"][c] for m in D["models"]}) for c in FILTERS}
for x in D["purchases"] + D["orders"]:
    assert all(a in ARTS for a, _, _ in x["items"]), f"data.json: unknown article in {x['id']}"

# --- mutable state
USERS = {u["email"].lower(): dict(u, email=u["email"].lower(), wishlist=[list(w) for w in u["wishlist"]]) for u in D["users"]}
MB = {u["cardNumber"]: dict(u["mindbox"], card=u["cardNumber"], cardStatus="Activated", statusAt=u["mindbox"]["since"])
      for u in D["users"] if u.get("mindbox")}
TOKENS, BASKETS, SIDS, REGS, VIEWS = {}, {}, {}, {}, {n["id"]: n["views"] for n in D["news"]}
STATS = {k: [] for k in ("reports", "events", "logs", "installations", "subscriptions")}
COUNT = {"card": 0, "mindbox": 2000, "reg": 0}


def root_of(cid):
    while CATS[cid].get("parent"):
        cid = CATS[cid]["parent"]
    return cid


def subtree(cid): return {cid}.union(*[subtree(k) for k in KIDS.get(cid, [])])
def eff(o): return o["promo"] or o["price"]
def img(b, name): return f"{b}/img/{name}.png"
def arts_of(m): return [a for a in ARTS.values() if a["m"] is m]
def in_season(c): return now().month in c.get("season", [])
def mvals(m, code): return {a["size"] for a in arts_of(m) if a["stock"] > 0} if code == "SIZE" else {m["f"][code]}


def rsum(mid):
    rs, notes = REVIEWS.get(mid, []), [0] * 5
    for r in rs:
        notes[r["note"] - 1] += 1
    return len(rs), (round(sum(r["note"] for r in rs) / len(rs), 1) if rs else 0.0), notes


def popularity(m):
    n, r, _ = rsum(m["id"])
    return r * math.log1p(n)


def sparkow(m, b):
    n, r, _ = rsum(m["id"])
    return {"id": m["id"], "name": m["name"], "brand": m["brand"], "price": m["price"], "promoPrice": m["promo"],
            "rating": r, "ratingCount": n, "photo": img(b, f"m{m['id']}-1"), "url": f"{b}/p/{m['id']}"}


def entity(m, b, fields=None):
    n, r, notes = rsum(m["id"])
    bn, mid = D["benefits"], m["id"]
    e = {"id": mid, "name": m["name"], "price": m["price"], "promoPrice": m["promo"], "review": {"count": n, "rating": r},
         "notes": notes, "url": f"{b}/p/{mid}", "brand": {"name": m["brand"]}, "image": {"id": mid * 10 + 1, "link": img(b, f"m{mid}-1")},
         "images": [img(b, f"m{mid}-{k}") for k in (1, 2, 3)], "sizeUrl": f"{b}/size-guide/{m['cat']}", "texts": m["t"],
         "articles": [{"id": str(a["id"]), "inStock": a["stock"] > 0, "parentModelId": str(mid), "price": a["price"],
                       "promoPrice": a["promo"], "size": a["size"]} for a in arts_of(m)],
         "parts": [{"name": p[0], "materials": p[1]} for p in m.get("p", [])],
         "benefits": [{"id": k, "title": bn[str(k)][0], "text": bn[str(k)][1], "active": True, "image": img(b, f"benefit-{k}"),
                       "definition": bn[str(k)][1]} for k in m.get("b", [])],
         "characteristics": [{"id": i, "title": k, "text": v} for i, (k, v) in enumerate(m.get("c", {}).items(), 1)],
         "laundry": [{"title": D["laundry"][c], "icon": img(b, f"laundry-{c}")} for c in m.get("l", [])],
         "filters": [{"type": FILTERS[c], "type_id": i, "group_id": root_of(m["cat"]), "value_id": FVALUES[c].index(v) + 1,
                      "value": v} for i, (c, v) in enumerate(m["f"].items(), 1)]}
    e = {k: v for k, v in e.items() if v or k not in ("parts", "laundry")}  # no composition/care data: the keys are left out
    return e if fields is None else {k: v for k, v in e.items() if k in fields or k == "id"}


SHORT = {"name", "price", "promoPrice", "review", "image", "url", "brand"}
def offer(m, b): return dict(entity(m, b, SHORT), description=m["t"]["designedFor"], images=[img(b, f"m{m['id']}-{k}") for k in (1, 2)])
def offers(oid, ms, b, xsell=(), upsell=()): return {"id": oid, "content": [offer(m, b) for m in ms], "xsell": list(xsell), "upsell": list(upsell)}


def listing(req, models, slash, score=lambda m: 0):
    """Sparkow result. filters are CODE:value (OR inside a code, AND across codes); facets count with the other codes."""
    filters, sel = req.q.get("filters", []), {}
    for f in filters:
        code, sep, val = f.partition(":")
        if not sep or code not in FILTERS:
            raise bad(400, "BAD_FILTER", message=f"CODE:value, CODE in {list(FILTERS)}", filter=f)
        sel.setdefault(code, set()).add(val)

    def ok(m, skip=None): return all(mvals(m, c) & v for c, v in sel.items() if c != skip)
    hits, facets = [m for m in models if ok(m)], []
    for code, order in FVALUES.items():
        cnt = dict.fromkeys(sel.get(code, ()), 0)
        for m in models:
            for v in mvals(m, code) if ok(m, code) else ():
                cnt[v] = cnt.get(v, 0) + 1
        vals = sorted(cnt.items(), key=lambda kv: order.index(kv[0]) if kv[0] in order else 999)
        facets += [{"code": code, "values": [{"partialUrl": f"{code}:{v}", "label": v, "value": v, "productCount": c,
                                              "isApplied": v in sel.get(code, ())} for v, c in vals]}] if vals else []
    s = (req.q1("sort") or "").lstrip("/")
    keys = {"relevance": lambda m: (-score(m), -popularity(m)), "price-asc": eff, "price-desc": lambda m: -eff(m),
            "rating": lambda m: (-rsum(m["id"])[1], -rsum(m["id"])[0]), "discount": lambda m: eff(m) / m["price"]}
    if s and s not in keys:
        raise bad(400, "BAD_SORT", message=f"sort: {list(keys)}")
    hits.sort(key=lambda m: (keys[s or "relevance"](m), m["id"]))
    page, size = req.qint("page", 1), req.qint("size", PAGE)
    if page < 1 or size < 1:
        raise bad(400, "BAD_PAGE", message="page and size start at 1")
    return {"count": len(hits), "models": [sparkow(m, req.base) for m in hits[(page - 1) * size: page * size]],
            "appliedFilters": [{"code": c, "removeUrl": urlencode([("filters", x) for x in filters if x != f"{c}:{v}"]),
                                "partialUrl": f"{c}:{v}", "label": v, "value": v} for c, vs in sel.items() for v in sorted(vs)],
            "filters": facets, "sortings": [{"param": p, "label": l, "isDefault": p == "relevance"} for p, l in SORTS.items()],
            "currentSorting": ("/" if slash and s else "") + s,  # the catalogue screen compares "/" + param
            "paging": {"currentPage": page, "pageCount": max(1, math.ceil(len(hits) / size)), "pageSize": size}}


def tokens(text): return [t[:max(4, len(t) - 2)] if len(t) > 5 else t for t in text.lower().split()]  # crude Russian stem


def text_score(m, toks):
    other = " ".join([m["brand"], *m["f"].values(), CATS[m["cat"]]["name"], CATS[root_of(m["cat"])]["name"]]).lower()
    s = [3 if t in m["name"].lower() else 1 if t in other else 0 for t in toks]
    return sum(s) if all(s) else 0


def sport(c, b, seasonal=False):
    o = {"id": c["id"], "name": c["name"], "children": [{"id": k, "name": CATS[k]["name"]} for k in KIDS.get(c["id"], [])],
         "icon": img(b, f"cat-{c['id']}-icon"), "packShot": img(b, f"cat-{c['id']}")}
    return o if seasonal else dict(o, checked=False)


def model_of(mid):
    if not str(mid).isdigit() or int(mid) not in MODELS:
        raise bad(404, "MODEL_NOT_FOUND", id=mid)
    return MODELS[int(mid)]


ROUTES = []


def R(methods, pattern):
    def deco(fn):
        ROUTES.append((re.compile(pattern + r"\Z"), methods.split(), fn))
        return fn
    return deco


# --- catalogue, search, stores
@R("GET", CAT + r"/categories/v1/root")
def cat_root(req): return 200, [sport(CATS[c], req.base) for c in KIDS[None]]


@R("GET", CAT + r"/categories/v1/seasonal")
def cat_seasonal(req): return 200, [sport(CATS[c], req.base, True) for c in KIDS[None] if in_season(CATS[c])]


@R("GET", CAT + r"/categories/v1/([^/]+)/children")
def cat_children(req, cid):
    if not cid.isdigit() or int(cid) not in CATS:
        raise bad(404, "CATEGORY_NOT_FOUND", id=cid)
    return 200, {"id": cid, "children": [{"id": str(k), "name": CATS[k]["name"]} for k in KIDS.get(int(cid), [])]}


@R("GET", CAT + r"/categories/v2/?")
def cat_items(req):
    cid = req.qint("id")
    if cid not in CATS:
        raise bad(404, "CATEGORY_NOT_FOUND", id=cid)
    sel = CATS[cid].get("sel")
    return 200, listing(req, [m for m in D["models"] if (m["promo"] if CATS[cid].get("promo") else all(m["f"][k] in v for k, v in sel.items()) if sel
                                                         else m["cat"] in subtree(cid))], True)


@R("GET", PROD + r"/v2/models/search")
def search(req):
    toks = tokens(req.q1("query") or "")
    return 200, listing(req, [m for m in D["models"] if not toks or text_score(m, toks)], False, lambda m: text_score(m, toks))


@R("GET", PROD + r"/v2/models/([^/]+)")
def model(req, mid):
    if not str(mid).isdigit() or int(mid) not in MODELS:
        return 204, None  # unknown model: a success without a body, which the card shows as "not found"
    mf, sf = req.q1("modelFields"), req.q1("superModelFields")
    fields = None if mf is None and sf is None else {f.strip() for x in (mf, sf) if x for f in unquote(x).split(",")}
    return 200, entity(model_of(mid), req.base, fields)


@R("GET", PROD + r"/v1/models/popular")
def popular(req): return 200, offers("popular", sorted(D["models"], key=lambda m: (-popularity(m), m["id"]))[:6], req.base)


@R("GET", PROD + r"/v1/models/([^/]+)/reviews")
def reviews(req, mid):
    m = model_of(mid)
    page, size, sort = req.qint("page", 0), req.qint("size", 20), (req.q1("sort") or "DATE").upper()
    if page < 0 or size < 1 or sort not in ("DATE", "NOTE", "LIKES"):
        raise bad(400, "BAD_REQUEST", message="page>=0 (0-based), size>=1, sort DATE|NOTE|LIKES")
    rs = sorted(REVIEWS.get(m["id"], []), key=lambda r: r["date"], reverse=True)  # DATE: newest first
    rs.sort(key=lambda r: -r["note"] if sort == "NOTE" else -r["up"] if sort == "LIKES" else 0)  # NOTE: best first; LIKES: most voted; then newest
    return 200, {"modelId": m["id"], "content": [
        {"id": r["id"], "title": r["title"], "text": r["text"], "country": "RU", "name": r["name"], "cons": r.get("cons", ""),
         "pros": r.get("pros", ""), "note": r["note"], "recommend": r["note"] >= 4, "period": r.get("period", ""), "voteUp": r["up"],
         "published": r["date"] + "T10:00:00+03:00", "answer": r.get("answer")} for r in rs[page * size:(page + 1) * size]]}


@R("GET", PROD + r"/v1/models/([^/]+)/suggestions")
def suggestions(req, mid):
    m, b = model_of(mid), req.base
    root, pop = root_of(m["cat"]), lambda x: (-popularity(x), x["id"])
    same = sorted([x for x in D["models"] if x is not m and root_of(x["cat"]) == root], key=pop)
    cross = sorted([x for x in D["models"] if root_of(x["cat"]) != root and x["f"]["GENDER"] in (m["f"]["GENDER"], "Унисекс")], key=pop)
    up = [x for x in D["models"] if x is not m and x["cat"] == m["cat"] and eff(x) > eff(m)]
    return 200, offers(f"suggestions-{m['id']}", same, b, [entity(x, b, SHORT) for x in cross[:4]], [entity(x, b, SHORT) for x in up])


@R("GET", PROD + r"/v1/models/search/autocompletion/([^/]+)")
def autocompletion(req, phrase):
    toks = tokens(phrase)
    cats = [{"name": c["name"], "id": c["id"], "type": "CATEGORY", "count": sum(m["cat"] in subtree(c["id"]) for m in D["models"])}
            for c in D["categories"] if toks and all(t in c["name"].lower() for t in toks)]
    prods = sorted((m for m in D["models"] if toks and text_score(m, toks)), key=lambda m: (-text_score(m, toks), m["id"]))
    return 200, (cats[:4] + [{"name": m["name"], "id": m["id"], "type": "PRODUCT", "imageUrl": img(req.base, f"m{m['id']}-1"),
                              "price": eff(m)} for m in prods])[:10]


@R("GET", PROD + r"/v1/offers/seasonal")
def seasonal_offers(req):
    roots = {c for c in KIDS[None] if in_season(CATS[c])}
    ms = sorted([m for m in D["models"] if root_of(m["cat"]) in roots], key=lambda m: (eff(m) / m["price"], m["id"]))
    return 200, offers(f"seasonal-{now().month}", ms, req.base)


@R("GET", PROD + r"/v1/items/search")
def items_search(req):
    ids = [req.to_int(i, "ids") for v in req.q.get("ids", []) for i in v.split(",") if i]
    return 200, {"content": [{"id": a["id"], "name": a["m"]["name"], "size": a["size"], "brand": {"name": a["m"]["brand"]},
                              "image": {"link": img(req.base, f"m{a['m']['id']}-1")}, "price": a["price"], "modelId": a["m"]["id"],
                              "promoPrice": a["promo"]} for a in [ARTS[i] for i in ids if i in ARTS][:req.qint("size", 20)]]}


@R("GET", CAT + r"/marketing/v2/banners")
def banners(req):
    today = now().strftime("%Y-%m-%d")
    return 200, [{"title": x["title"], "image": img(req.base, f"banner-{x.get('cat', 'link')}"), "link": x.get("link") or f"{req.base}/c/{x['cat']}",
                  "categoryId": x.get("cat"), "categoryCode": x.get("cat") and f"sport-{x['cat']}"}  # no cat: a banner that opens its link
                 for x in D["banners"] if x["from"] <= today <= x["to"]]


@R("GET", PREF + r"/info")
def api_info(req): return 200, D["info"]


def haversine(a1, o1, a2, o2):
    p = math.radians
    h = math.sin(p(a2 - a1) / 2) ** 2 + math.cos(p(a1)) * math.cos(p(a2)) * math.sin(p(o2 - o1) / 2) ** 2
    return 2 * 6371000 * math.asin(math.sqrt(h))


@R("GET", CAT + r"/stores/v1/closest")
def stores(req):
    lat, lon = req.qfloat("origin.lat"), req.qfloat("origin.lon")
    if lat is None or lon is None:
        raise bad(400, "BAD_REQUEST", message="origin.lat and origin.lon are required")
    maxd, size, st, ft = req.qfloat("distance", 1e9), req.qint("size", 20), req.q.get("statuses"), set(req.q.get("features", []))
    rows = []
    for s in D["stores"]:
        d, (h0, h1) = haversine(lat, lon, s["lat"], s["lon"]), s["h"]
        if d <= maxd and (not st or s["status"] in st) and ft <= set(s["features"]):  # distance in metres
            rows.append({"id": s["id"], "city": s["city"], "name": s["name"], "hours": [[h0, h1]] * 7, "status": s["status"],
                         "texts": {"schedule": "Временно закрыт" if s["status"] == "TEMP_CLOSED" else f"Пн–Вс {h0:02d}:00–{h1:02d}:00"},
                         "contacts": {"PHONE": s["phone"], "ADDRESS": s["address"], "WEB": f"{req.base}/stores/{s['id']}", **s.get("messengers", {})},
                         "distance": round(d, 1), "features": s["features"], "location": {"lat": s["lat"], "lon": s["lon"]}})
    rows.sort(key=lambda r: r["distance"])
    start = req.qint("from", req.qint("page", 0) * size)
    return 200, {"content": rows[start:start + size], "total": len(rows)}


# --- user accounts
def ean13(d12): return int(d12 + str(-sum(int(c) * (3 if i % 2 else 1) for i, c in enumerate(d12)) % 10))
def by_card(card): return next((u for u in USERS.values() if u["cardNumber"] == card), None)
def gen(msg, ok=True): return 200, {"message": msg, "success": ok}  # GenericRestResponse
def s_(b, k): return str(b.get(k) or "").strip()


def auth(req, code=401):
    m = re.match(r"Bearer\s+(\S+)\s*$", req.headers.get("Authorization") or "")
    with LOCK:
        t = TOKENS.get(m.group(1)) if m else None
        if not t or t[1] < now() or t[0] not in USERS:
            raise bad(code, "UNAUTHORIZED", message="missing, unknown or expired bearer token")
        return USERS[t[0]]


def issue(u):
    t, exp = secrets.token_hex(24), now() + timedelta(hours=24)
    TOKENS[t] = (u["email"], exp)
    return t, exp


PROFILE = "name lastName birthDay gender mobilePhone landLinePhone email street house housing building apt extra index city".split()
def profile(u): return dict({"cardNumber": u["cardNumber"]}, **{k: u.get(k) for k in PROFILE})


def pw_problem(p):
    if len(p or "") < 8 or not re.search(r"[^\W\d_]", p) or not re.search(r"\d", p):
        return "password: минимум 8 символов, буквы и цифры"


@R("POST", USER + r"/verifyEmail")
def verify_email(req):
    e = s_(req.json(), "email").lower()
    return 200, {"result": "INVALID" if not EMAIL.fullmatch(e) else "EXISTING" if e in USERS else "VALID_NEW"}


@R("POST", USER + r"/login")
def login(req):
    b = req.json()
    e, p = s_(b, "email").lower(), b.get("password")
    if not e or p is None:
        raise bad(400, "INVALID_PAYLOAD", message="email and password are required")
    with LOCK:
        u = USERS.get(e)
        if not u or not hmac.compare_digest(str(p), u["password"]):
            return 200, {"token": "", "success": False, "expires": "", "cardNumber": "", "name": "",
                         "error": "INVALID_CREDENTIALS", "errorMsg": "Неверный e-mail или пароль"}
        t, exp = issue(u)
    return 200, {"token": t, "success": True, "expires": main_dt(exp), "cardNumber": str(u["cardNumber"]),
                 "name": u.get("name") or "", "error": "", "errorMsg": ""}


@R("POST", USER + r"/register")
def register(req):
    b = req.json()
    e, name, extra = s_(b, "email").lower(), s_(b, "name") or s_(b, "firstName"), {}
    for v in map(lambda k: s_(b, k), ("gender", "phone", "birthDate", "mobilePhone")):  # filled positionally by the app: sort by shape
        if v.upper() in ("MALE", "FEMALE"):
            extra["gender"] = v.upper()
        elif DAY.fullmatch(v):
            extra["birthDay"] = v
        elif re.fullmatch(r"(\+|P:RU;)?[\d\s()-]{10,}", v):  # the app sends P:RU;XXXXXXXXXX (TextFormatter.formatPhoneWithPrefix)
            extra["mobilePhone"] = "+7" + re.sub(r"\D", "", v)[-10:]
    err = ("email: неверный формат" if not EMAIL.fullmatch(e) else pw_problem(b.get("password")) or
           ("name: обязательное поле" if not name else None))
    with LOCK:
        err = ("INVALID_PAYLOAD", err) if err else ("EXISTING", "Пользователь с таким e-mail уже зарегистрирован") if e in USERS else None
        if err:
            return 200, {"token": None, "success": False, "cardNumber": None, "name": None, "error": err[0], "errorMsg": err[1]}
        COUNT["card"] += 1
        card = ean13(f"2601{50000000 + COUNT['card']:08d}")
        u = USERS[e] = dict(extra, email=e, password=b["password"], cardNumber=card, name=name, lastName=s_(b, "lastName") or None, wishlist=[])
        t, _ = issue(u)
    return 200, {"token": t, "success": True, "cardNumber": card, "name": name, "error": None, "errorMsg": None}


@R("POST", USER + r"/restorePassword")
def restore(req):
    e = s_(req.json(), "email").lower()
    if e not in USERS:
        raise bad(404, "NOT_FOUND") if EMAIL.fullmatch(e) else bad(400, "INVALID_PAYLOAD")
    return 202, None


@R("GET", USER + r"/profile")
def profile_get(req): return 200, profile(auth(req, 403))  # the app reads only 403 as an invalid token here


@R("POST", USER + r"/profile")
def profile_post(req):
    u, b = auth(req), req.json()
    for failed, msg in [(s_(b, "email").lower() not in ("", u["email"]), "Для смены e-mail используйте changeEmail"),
                        (b.get("cardNumber") not in (None, 0, u["cardNumber"]), "Номер карты изменить нельзя"),
                        (b.get("gender") not in (None, "MALE", "FEMALE"), "gender: MALE или FEMALE"),
                        (b.get("mobilePhone") and not re.fullmatch(r"(\+7|P:RU;)\d{10}", str(b["mobilePhone"])), "mobilePhone: формат +7XXXXXXXXXX"),
                        (b.get("birthDay") and not DAY.fullmatch(str(b["birthDay"])), "birthDay: формат yyyy-MM-dd")]:
        if failed:
            return gen(msg, False)
    with LOCK:
        u.update({k: "+7" + b[k][-10:] if k == "mobilePhone" else b[k] for k in PROFILE if k != "email" and b.get(k) is not None})
    return gen("Профиль обновлён")


@R("POST", USER + r"/changePassword")
def change_password(req):
    u, b = auth(req), req.json()
    if s_(b, "email").lower() != u["email"] or b.get("currentPassword") != u["password"]:
        return gen("INVALID_CREDENTIALS", False)
    if pw_problem(b.get("newPassword")):
        return gen(pw_problem(b.get("newPassword")), False)
    with LOCK:
        u["password"] = b["newPassword"]
    return gen("Пароль изменён")


@R("POST", USER + r"/changeEmail")
def change_email(req):
    u, b = auth(req), req.json()
    cur, new = s_(b, "currentEmail").lower(), s_(b, "newEmail").lower()
    if cur != u["email"] or not EMAIL.fullmatch(new):
        return gen("currentEmail не совпадает с учётной записью" if cur != u["email"] else "newEmail: неверный формат", False)
    with LOCK:
        if new in USERS:
            return gen("EXISTING", False)
        USERS[new], u["email"] = USERS.pop(cur), new
        TOKENS.update({t: (new, exp) for t, (e, exp) in TOKENS.items() if e == cur})
    return gen("E-mail изменён")


# --- basket and wishlist
@R("POST", "/mobilepreferences/api/shop/v2/basket")
def basket(req):
    u, b, want = auth(req), req.json(), {}
    if not isinstance(b.get("items"), list):
        raise bad(400, "INVALID_PAYLOAD", message="items[] is required")
    for it in b["items"]:  # the whole basket as CartOsmoseItem {id, qty}; BasketViewModel's idsku/count accepted too
        it = it if isinstance(it, dict) else {}
        aid, qty = it.get("id", it.get("idsku")), it.get("qty", it.get("count"))
        if aid not in ARTS or not isinstance(qty, int) or qty < 0:
            raise bad(400, "INVALID_ITEM", item=it)
        want[aid] = want.get(aid, 0) + qty
    lines = [{"id": a, "price": eff(ARTS[a]), "qty": min(q, ARTS[a]["stock"])} for a, q in want.items() if min(q, ARTS[a]["stock"])]
    total, code, save, err = sum(x["price"] * x["qty"] for x in lines), (req.q1("promoCode") or "").strip().upper(), 0, None
    if code:
        p = D["promoCodes"].get(code) or {}
        base = sum(x["price"] * x["qty"] for x in lines if not p.get("cats") or root_of(ARTS[x["id"]]["m"]["cat"]) in p["cats"])
        err = (f"Промокод {code} не найден" if not p else f"Промокод {code} действует при заказе от {p['min']} ₽" if total < p["min"]
               else f"Промокод {code} не действует на товары в корзине" if not base else None)
        save = 0 if err else min(base, p["amount"]) if "amount" in p else base * p["percent"] // 100
    with LOCK:
        sid = BASKETS.get(u["email"], {}).get("sid") or secrets.token_hex(12)
        BASKETS[u["email"]], SIDS[sid] = {"items": lines, "total": total, "save": save, "code": code, "sid": sid}, u["email"]
    return 200, {"cookies": [{"name": "basket_id", "value": sid, "domain": req.host, "path": "/"}], "items": lines, "total": total,
                 "url": f"{req.base}/ru/checkoutCartPayment", "promoApplied": save > 0, "promoSave": save,
                 "promoTotal": total - save, "promoError": err}


def wl_dto(u, t0, msg="success"):
    return {"executionTime": int((datetime.now() - t0).total_seconds() * 1000), "responseMessage": msg, "wishlistId": str(u["cardNumber"]),
            "content": None if msg == "fail" else [{"productId": str(p), "dateAdd": d} for p, d in u["wishlist"]]}


@R("GET", PREF + r"/preferences/wishlist")
def wl_get(req): return 200, wl_dto(auth(req), datetime.now())


@R("POST DELETE", PREF + r"/preferences/wishlist")
def wl_change(req):
    t0, u, f = datetime.now(), auth(req, 403), req.form()  # the app reads only 403 as an invalid token here
    if f.get("wishlistId") != str(u["cardNumber"]):  # the wishlist id is the card number (ProfileApi: userId fills it)
        raise Err(403, wl_dto(u, t0, "fail"))
    pid = int(f["productId"]) if (f.get("productId") or "").isdigit() else None
    pid = pid if pid in MODELS or pid in ARTS else None  # kept as sent: the app sends and looks up article ids
    if pid is None:
        raise Err(404, wl_dto(u, t0, "fail"))
    with LOCK:
        have = [w for w in u["wishlist"] if w[0] == pid]
        if req.command == "POST" and have or req.command == "DELETE" and not have:
            raise Err(409 if have else 404, wl_dto(u, t0))
        u["wishlist"].remove(have[0]) if have else u["wishlist"].append([pid, main_dt(now())])
        return (202 if have else 200), wl_dto(u, t0)


# --- purchases and orders
def store_name(sid): return next((s["name"] for s in D["stores"] if s["id"] == sid), "")
def total_of(p): return sum(q * pr for _, q, pr in p["items"])
def label(a): return f"{ARTS[a]['m']['name']}, {ARTS[a]['size']}"
def status_of(o): return (o["history"][-1][0], ST[str(o["history"][-1][0])][0]) if o["history"] else (0, "init")


def own(req, kind, xid):
    u = auth(req)
    x = next((x for x in D[kind] if x["card"] == u["cardNumber"] and (xid is None or x["id"] == xid)), None)
    if xid and not x:
        raise bad(404, "NOT_FOUND", id=xid)
    return u, x


@R("GET", "/mobilepreferences/api/purchase-history/v1/orders")
def purchases(req):
    u, ch = auth(req), req.q.get("channel", [])
    try:
        fr, to = local(req.q1("from")), local(req.q1("to"))
    except (AttributeError, TypeError, ValueError):
        raise bad(400, "BAD_REQUEST", message="from and to are required: yyyy-MM-dd'T'HH:mm:ss")
    to += timedelta(days=1 if to.time() == datetime.min.time() else 0)  # a midnight "to" covers that day
    rows = sorted((p for p in D["purchases"] if p["card"] == u["cardNumber"] and (not ch or p["channel"] in ch)
                   and fr <= local(p["date"]) < to), key=lambda p: p["date"], reverse=True)
    return 200, {"card": str(u["cardNumber"]), "status": "OK", "lastSync": purch_dt(now().strftime("%Y-%m-%dT%H:%M:%S")),
                 "history": [{"channel": p["channel"], "date": purch_dt(p["date"]), "id": p["id"], "status": "COMPLETED",
                              "storeId": p["store"], "storeLabel": store_name(p["store"]), "total": float(total_of(p))} for p in rows]}


@R("GET", "/mobilepreferences/api/purchase-history/v1/orders/([^/]+)")
def purchase(req, pid):
    p = own(req, "purchases", pid)[1]
    return 200, {"cashier": p["cashier"], "channel": p["channel"], "currency": "RUB", "date": purch_dt(p["date"]), "id": p["id"],
                 "items": [{"articleId": a, "itemId": f"{p['id']}-{i}", "label": label(a), "modelId": ARTS[a]["m"]["id"],
                            "qty": q, "total": float(q * pr)} for i, (a, q, pr) in enumerate(p["items"], 1)],
                 "receipt": f"{p['store']:03d}-{p['till']:02d}-{p['tx']:06d}", "status": "COMPLETED",
                 "storeLabel": store_name(p["store"]), "till": p["till"], "total": float(total_of(p)), "transactionNum": p["tx"]}


@R("GET", PREF + r"/preferences/online-orders")
def orders(req):
    u = own(req, "orders", None)[0]
    mine = sorted((o for o in D["orders"] if o["card"] == u["cardNumber"]), key=lambda o: o["created"], reverse=True)
    return 200, {"cardNumber": u["cardNumber"], "orders": [{"created": o["created"], "id": o["id"], "status": status_of(o)[1],
                                                            "total": total_of(o) + o["deliveryPrice"]} for o in mine]}


@R("GET", PREF + r"/preferences/online-orders/([^/]+)")
def order(req, oid):
    o = own(req, "orders", oid)[1]
    sid, text = status_of(o)
    return 200, {"id": o["id"], "date": o["created"], "deliveryName": o["delivery"], "deliveryAddress": o["address"],
                 "itemsPrice": total_of(o), "deliveryPrice": o["deliveryPrice"], "totalPrice": total_of(o) + o["deliveryPrice"],
                 "items": [{"id": a, "qty": q, "name": label(a), "price": pr, "totalPrice": q * pr} for a, q, pr in o["items"]],
                 "estimatedDeliveryDate": o["eta"], "currentStatusId": sid, "currentStatus": text, "trackNum": o["track"]}


@R("GET", r"/order-tracking/order/([^/]+)")
def tracking(req, oid):
    o = next((o for o in D["orders"] if o["id"] == oid), None)
    if not o or not o["history"]:
        return (204, None) if o else (404, {"error": "NOT_FOUND", "id": oid})
    return 200, {"id": o["id"], "carrier": {"id": o["carrier"][0], "name": o["carrier"][1]}, "carrierMethod": o["method"],
                 "createdDate": o["created"], "trackNum": o["track"] or None, "orderStatusHistory": [
                     {"createdAt": t, "date": t, "id": i, "transportStatus": ST[str(c)][1],
                      "status": {"code": c, "id": list(ST).index(str(c)) + 1, "status": ST[str(c)][0]}} for i, (c, t) in enumerate(o["history"], 1)]}


# --- news (NewsResponse and ServerResponse share {success, data, error})
def news_fail(code, text): return Err(code, {"success": False, "data": None, "error": {"errorCode": code, "errorText": text}})


def news_page(req, items):
    lim, off = req.q1("limit") or "10", req.q1("offset") or "0"
    if not (lim.lstrip("-").isdigit() and off.isdigit()):
        raise news_fail(400, "limit and offset: integers, offset >= 0")
    items = sorted(items, key=lambda n: n["date"], reverse=True)[int(off):int(off) + (int(lim) if int(lim) > 0 else 10)]
    return 200, {"success": True, "error": None, "data": [{"article_id": n["id"], "comments": n["comments"], "date": n["date"],
                 "img": img(req.base, f"news-{n['id']}"), "title": n["title"], "views": VIEWS[n["id"]]} for n in items]}


@R("GET", r"/mobile-api/news-feed")
def news_feed(req): return news_page(req, D["news"])


@R("GET", r"/mobile-api/foru")
def news_foru(req):
    raw = [x.strip() for x in (req.q1("cats_ids") or "").split(",") if x.strip()]
    if not all(x.isdigit() for x in raw):
        raise news_fail(400, "cats_ids: comma-separated sport ids")
    cats = {root_of(int(x)) for x in raw if int(x) in CATS}
    return news_page(req, [n for n in D["news"] if not raw or cats & set(n["cats"])])


@R("GET", r"/mobile-api/get-article")
def article(req):
    aid = req.q1("art_id") or ""
    n, b = next((n for n in D["news"] if str(n["id"]) == aid), None), req.base
    if not n or aid not in D["articles"]:
        raise news_fail(404, "Статья не найдена")
    content = [{"contentType": kind, "contentBody": [
        {"goodsBrand": m["brand"], "goodsCurrency": "RUB", "goodsOldPrice": str(m["price"]) if m["promo"] else "0",
         "goodsPicture": img(b, f"m{m['id']}-1"), "goodsPrice": str(eff(m)), "goodsRate": str(rsum(m["id"])[1]),
         "goodsTitle": m["name"], "goodsUrl": f"{b}/p/{m['id']}", "goodsId": str(m["id"])} for m in map(MODELS.get, val)]
        if kind == "goods" else [{"itemImage": img(b, val)} if kind == "itemImage" else {"htmlText": val}]} for kind, val in D["articles"][aid]]
    with LOCK:
        VIEWS[n["id"]] += 1
    return 200, {"success": True, "error": None, "data": {"comments": n["comments"], "content": content, "date": n["date"],
                 "link": f"{b}/blog/{aid}", "mainImg": img(b, f"news-{aid}"), "title": n["title"], "views": str(VIEWS[n["id"]])}}


# --- stats
def record(kind, item):
    with LOCK:
        STATS[kind].append(dict(item, receivedAt=main_dt(now())))
        return 200, {"success": True, "id": len(STATS[kind])}


@R("POST", r"/api/v1/report")
def report(req):
    f = req.form()
    missing = [k for k in "bugTitle bugText email model screen versionAndroid versionApp".split() if k not in f]
    if missing or not re.fullmatch(r"[1-5]?", f.get("stars", "")) or f.get("call-center", "true") not in ("true", "false"):
        raise bad(400, "INVALID_PAYLOAD", missing=missing, message="stars 1-5, call-center true|false")
    if f.get("stars"):
        f["stars"] = int(f["stars"])
    if "call-center" in f:
        f["call-center"] = f["call-center"] == "true"
    return record("reports", f)


@R("POST", r"/api/v1/newevent")
def event(req):
    f = req.form()
    if not f.get("event"):
        raise bad(400, "INVALID_PAYLOAD", message="event is required")
    try:
        f["params"] = json.loads(f["params"])  # a JSON string with userId and the event's fields
    except (KeyError, ValueError):
        pass
    return record("events", f)


@R("POST", r"/api/v1/log")
def log(req):
    f = req.form()
    if "user_id" not in f or not f.get("log"):
        raise bad(400, "INVALID_PAYLOAD", message="user_id and log are required")
    return record("logs", f)


@R("GET", r"/_stats")
def stats(req):
    with LOCK:
        return 200, json.loads(json.dumps(STATS))


# --- MindBox and Azure Notification Hubs
def mb_req(req, need_uuid=False):
    if not req.q1("platform") or (need_uuid and not req.q1("deviceUUID")):
        raise mbad(400, "platform" + (" and deviceUUID" if need_uuid else "") + " required")
    return req.json()


def mb_card(b):
    try:
        return int(b["customer"]["discountCard"]["ids"]["number"])
    except (KeyError, TypeError, ValueError):
        raise mbad(400, "customer.discountCard.ids.number is required")


def mb_actions(card):
    """Welcome bonus, 5% of each purchase (available after 14 days, valid 5 years) and spendings, newest first."""
    mb, t, since = MB[card], now(), mb_parse(MB[card]["since"])
    acts = [(since, mb["welcome"], "Приветственные баллы", "Welcome", "MobileApp", since)]
    acts += [(local(p["date"]), total_of(p) // 20, f"5% за покупку {p['id']}", "PurchaseAccrual",
              "Shop" if p["channel"] == "PHYSICAL" else "Site", local(p["date"]) + timedelta(days=14))
             for p in D["purchases"] if p["card"] == card and total_of(p) >= 20]
    acts += [(mb_parse(d), a, "Оплата баллами", "Spending", "Shop", mb_parse(d)) for d, a in mb.get("spent", [])]
    return [{"ids": {"systemName": f"action-{card}-{i}"}, "customFields": {"testcheck": "false"},
             "actionTemplate": {"systemName": tmpl, "name": comment}, "dateTimeUtc": mb_dt(d),
             "pointOfContact": {"ids": {"systemName": poc}}, "customer": {"ids": {"mindboxId": mb["id"], "number": str(card)}},
             "customerBalanceChanges": [{"balanceType": BAL, "changeAmount": amt, "comment": comment, "expirationDateTimeUtc": mb_dt(d + timedelta(days=1826)),
                                         "isAvailable": av <= t < d + timedelta(days=1826), "availableFromDateTimeUtc": mb_dt(av),
                                         "balanceChangeKind": {"systemName": "Accrual" if amt > 0 else "Spending"}}]}
            for i, (d, amt, comment, tmpl, poc, av) in enumerate(sorted(acts, key=lambda a: a[0], reverse=True), 1)]


def mb_ids(mb): return {"mindboxId": mb["id"], "oneID": f"one-{mb['id']}", "sharedid": f"shared-{mb['id']}", "userwebsiteid": str(mb["card"])}


@R("POST", PREF + r"/mindbox/get-customer-data")
def mb_customer(req):
    card = mb_card(mb_req(req))
    with LOCK:
        mb, u = MB.get(card), by_card(card)
        if not mb or not u:
            return 200, {"status": "Success", "customer": {"processingStatus": "NotFound"}, "balances": [], "discountCards": []}
        ch = [c for a in mb_actions(card) for c in a["customerBalanceChanges"] if c["expirationDateTimeUtc"] > mb_dt(now())]
        total, avail = max(0, sum(c["changeAmount"] for c in ch)), max(0, sum(c["changeAmount"] for c in ch if c["isAvailable"]))
        cust = {"processingStatus": "Found", "ids": dict(mb_ids(mb), number=str(card)), "firstName": u.get("name"), "email": u["email"],
                "isEmailInvalid": False, "isMobilePhoneInvalid": False, "birthDate": u.get("birthDay"), "sex": (u.get("gender") or "").lower() or None,
                "customFields": {"testcheck": "false"}, "changeDateTimeUtc": mb["statusAt"], "ianaTimeZone": "Europe/Moscow", "timeZoneSource": "Manual",
                "subscriptions": [{"pointOfContact": "Email", "topic": "Main", "isSubscribed": True},
                                  {"pointOfContact": "Mobilepush", "topic": "Main", "isSubscribed": bool(STATS["subscriptions"])}]}
        if u.get("mobilePhone"):
            cust["mobilePhone"] = int(re.sub(r"\D", "", u["mobilePhone"]))
    return 200, {"status": "Success", "customer": cust,
                 "balances": [{"total": total, "available": avail, "blocked": total - avail, "systemName": "Bonus", "balanceType": BAL}],
                 "discountCards": [{"ids": {"systemName": "ShopCard"}, "status": {"ids": {"systemName": mb["cardStatus"]}, "dateTimeUtc": mb["statusAt"]}}]}


@R("POST", PREF + r"/mindbox/get-balance-change")
def mb_history(req):
    b = mb_req(req, True)
    card, pg = mb_card(b), b.get("page") or b.get("pageLoyalty") or {}  # PageLoyalty {pageNumber, itemsPerPage}
    num, per = int(pg.get("pageNumber") or 1), int(pg.get("itemsPerPage") or pg.get("pageSize") or 100)
    if num < 1 or per < 1:
        raise mbad(400, "page.pageNumber and page.itemsPerPage start at 1")
    with LOCK:
        return 200, {"status": "Success", "customerActions": (mb_actions(card) if card in MB else [])[(num - 1) * per: num * per]}


@R("POST", PREF + r"/mindbox/register-customer")
def mb_register(req):
    card = mb_card(mb_req(req, True))
    if not req.headers.get("X-Customer-IP"):
        raise mbad(400, "X-Customer-IP header is required")
    with LOCK:
        if not by_card(card):
            raise mbad(400, "Карта не найдена", validationMessages=[{"message": "Карта не найдена", "location": "/customer/discountCard"}])
        status = "Found" if card in MB else "Created"
        if status == "Created":
            COUNT["mindbox"] += 1
            MB[card] = {"id": str(COUNT["mindbox"]), "since": mb_dt(now()), "welcome": 500, "spent": [], "card": card,
                        "cardStatus": "NotActivated", "statusAt": mb_dt(now())}
        return 200, {"status": "Success", "customer": {"processingStatus": status, "ids": mb_ids(MB[card])}}


@R("POST", PREF + r"/mindbox/activate-card")
def mb_activate(req):
    b = mb_req(req)
    mid = ((b.get("customer") or {}).get("ids") or {}).get("mindboxId")
    with LOCK:
        mb = next((x for x in MB.values() if x["id"] == str(mid)), None)
        if not mb:
            raise mbad(404, f"customer {mid} not found")
        if b.get("discountCard") and mb_card({"customer": b}) != mb["card"]:
            raise mbad(400, "discount card belongs to another customer")
        mb["cardStatus"], mb["statusAt"] = "Activated", mb_dt(now())
    return 200, {"status": "Success"}


@R("POST", PREF + r"/mindbox/subscribe-to-push")
def mb_subscribe(req):
    b = mb_req(req, True)
    subs, inst = (b.get("customer") or {}).get("subscriptions"), b.get("mobileApplicationInstallation") or {}
    iid = inst.get("applicationInstallationId") or inst.get("id")
    if not iid or not subs or not all(isinstance(s, dict) and (s.get("pointOfContact") or s.get("channel")) for s in subs):
        raise mbad(400, "customer.subscriptions[].pointOfContact and mobileApplicationInstallation.applicationInstallationId required")
    record("subscriptions", {"deviceUUID": req.q1("deviceUUID"), "installationId": iid, "knownInstallation": iid in REGS,
                             "subscriptions": subs, "executionDateTimeUtc": b.get("executionDateTimeUtc")})
    return 200, {"status": "Success"}


@R("POST", r"/v3/mobile-push/register")
def mb_push_register(req):
    if not req.q1("endpointId"):
        raise mbad(400, "endpointId is required")
    with LOCK:
        COUNT["reg"] += 1
        iid = str(uuid.uuid4())
        REGS[iid] = {"endpointId": req.q1("endpointId"), "id": COUNT["reg"]}
    return 200, {"connectionString": f"Endpoint=sb://{AZ['namespace']}.servicebus.windows.net/;SharedAccessKeyName={AZ['keyName']};SharedAccessKey={AZ['key']}",
                 "hubName": AZ["hub"], "id": REGS[iid]["id"], "installationId": iid}


@R("GET", r"/texts\.json")
def loyalty_texts(req):
    d = D["loyalty"]
    return 200, dict(d, loyaltyBanners=[dict(x, icon=img(req.base, x["icon"])) for x in d["loyaltyBanners"]], loyaltyLogo=img(req.base, d["loyaltyLogo"]))


@R("PUT", r"/([^/]+)/installations/([^/]+)")
def azure_install(req, hub, iid):
    """Checks the SharedAccessSignature as SASToken.kt builds it: sig = base64(HMAC-SHA256(key, sr + "\\n" + se))."""
    if hub != AZ["hub"]:
        raise bad(404, "HUB_NOT_FOUND", hub=hub)
    sas = re.match(r"SharedAccessSignature (.+)$", req.headers.get("Authorization") or "")
    p = dict(x.split("=", 1) for x in sas.group(1).split("&") if "=" in x) if sas else {}
    try:
        sig = base64.b64encode(hmac.new(AZ["key"].encode(), f"{p['sr']}\n{p['se']}".encode(), hashlib.sha256).digest()).decode()
        good = (p["skn"] == AZ["keyName"] and int(p["se"]) > now().timestamp() and hmac.compare_digest(unquote_plus(p["sig"]), sig)
                and urlsplit(unquote_plus(p["sr"])).path.rstrip("/").endswith(f"/{hub}/installations/{iid}"))
    except (KeyError, ValueError):
        good = False
    if not good:
        raise bad(401, "INVALID_SAS_TOKEN", message="SharedAccessSignature sr/sig/se/skn missing, expired or wrong")
    b = req.json()
    if b.get("installationId") != iid or not b.get("pushChannel") or not b.get("Platform"):
        raise bad(400, "INVALID_PAYLOAD", message="installationId must match the URL; Platform and pushChannel are required")
    record("installations", {"hub": hub, "installationId": iid, "platform": b["Platform"], "pushChannel": b["pushChannel"],
                             "apiVersion": req.q1("api-version"), "knownInstallation": iid in REGS})
    return 200, None


# --- web pages (WebView) and placeholder images
def page(title, body):
    return 200, f"<!doctype html><html lang=ru><head><meta charset=utf-8><meta name=viewport content='width=device-width'><title>{title}</title></head><body><h1>{title}</h1>{body}</body></html>", "text/html"


@R("GET", r"/.*/user/(privacy-policy|user-agreement)")
def policy(req, which):
    title, text = {"privacy-policy": ("Политика конфиденциальности", "Мы храним e-mail, имя и историю покупок только для работы приложения."),
                   "user-agreement": ("Пользовательское соглашение", "Используя приложение, вы соглашаетесь с правилами магазина.")}[which]
    return page(title, f"<p>{text}</p>")


@R("GET", r"/size-guide/(\d+)")
@R("GET", r"/size\.html")
def size_guide(req, cid=None):  # a category's size chart, or every model's (the app's default size page)
    ms = [m for m in D["models"] if cid is None or int(cid) in CATS and m["cat"] in subtree(int(cid))]
    rows = "".join(f"<tr><td>{m['name']}</td><td>{', '.join(s[0] for s in m['sizes'])}</td></tr>" for m in ms)
    return page("Таблица размеров", f"<table>{rows}</table>" if rows else "<p>Нет данных о размерах.</p>")


@R("GET", r"/ru/checkoutCartPayment")
def checkout(req):
    sid = re.search(r"(?:^|;\s*)basket_id=([^;]+)", req.headers.get("Cookie") or "")
    with LOCK:
        bk = BASKETS.get(SIDS.get(sid.group(1))) if sid else None
    if not bk or not bk["items"]:
        return page("Оформление заказа", "<p>Корзина пуста.</p>")
    rows = "".join(f"<tr><td>{label(x['id'])}</td><td>{x['qty']}</td><td>{x['price'] * x['qty']} ₽</td></tr>" for x in bk["items"])
    promo = f"<p>Промокод {bk['code']}: −{bk['save']} ₽</p>" if bk["save"] else ""
    return page("Оформление заказа", f"<table>{rows}</table>{promo}<p><b>Итого: {bk['total'] - bk['save']} ₽</b></p>")


@R("GET", r"/img/([\w.-]+)\.png(?:/\d+x\d+)?")  # the goods carousel appends /500x500
def image(req, name):  # 16x16 PNG whose colour comes from the name
    def chunk(t, d): return struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d))
    raw = (b"\x00" + hashlib.md5(name.encode()).digest()[:3] * 16) * 16
    return 200, b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", 16, 16, 8, 2, 0, 0, 0)) + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""), "image/png"


# --- HTTP plumbing
class Handler(BaseHTTPRequestHandler):
    protocol_version, server_version = "HTTP/1.1", "ShopStub/1.0"

    def q1(self, name, default=None): return (self.q.get(name) or [default])[0]

    def to_int(self, v, name):
        try:
            return int(v)
        except (TypeError, ValueError):
            raise bad(400, "BAD_REQUEST", message=f"{name} must be an integer", value=v)

    def qint(self, name, default=None):
        v = self.q1(name)
        if v in (None, "") and default is None:
            raise bad(400, "BAD_REQUEST", message=f"{name} is required")
        return default if v in (None, "") else self.to_int(v, name)

    def qfloat(self, name, default=None):
        try:
            return default if self.q1(name) in (None, "") else float(self.q1(name))
        except ValueError:
            raise bad(400, "BAD_REQUEST", message=f"{name} must be a number")

    def json(self):
        try:
            b = json.loads(self.raw.decode("utf-8"))
        except (UnicodeDecodeError, ValueError):
            b = None
        if not isinstance(b, dict):
            raise bad(400, "INVALID_PAYLOAD", message="JSON object expected")
        return b

    def form(self): return {k: v[0] for k, v in parse_qs(self.raw.decode("utf-8", "replace"), keep_blank_values=True).items()}

    def handle_any(self):
        sp = urlsplit(self.path)
        path = re.sub(r"/{2,}", "/", sp.path) or "/"  # the app sometimes doubles slashes
        self.q = parse_qs(sp.query, keep_blank_values=True)
        self.raw = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        hp = self.headers.get("Host") or f"127.0.0.1:{self.server.server_port}"
        self.host, self.base = re.sub(r":\d+$", "", hp), "http://" + hp  # links point back to the host the client used
        res, known = None, False
        try:
            for rx, methods, fn in ROUTES:
                m = rx.match(path)
                known = known or bool(m)
                if m and self.command in methods:
                    res = fn(self, *[unquote(g) for g in m.groups()])
                    break
            res = res or ((405, {"error": "METHOD_NOT_ALLOWED"}) if known else (404, {"error": "NOT_FOUND", "path": path}))
        except Err as e:
            res = (e.code, e.body)
        except Exception as e:  # keep serving; report the failure to the caller
            traceback.print_exc()
            res = (500, {"error": "INTERNAL", "message": repr(e)})
        self.reply(*res)

    def reply(self, code, body=None, ctype="application/json"):
        data = json.dumps(body, ensure_ascii=False).encode() if isinstance(body, (dict, list)) else body.encode() if isinstance(body, str) else body or b""
        self.send_response(code)
        if code != 204:
            self.send_header("Content-Type", ctype + ("; charset=utf-8" if ctype != "image/png" else ""))
            self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data if code != 204 else b"")

    do_GET = do_POST = do_PUT = do_DELETE = handle_any


if __name__ == "__main__":
    ap = argparse.ArgumentParser(description="Local stand-in for the shop's servers")
    ap.add_argument("--port", type=int, default=8090)
    srv = ThreadingHTTPServer(("127.0.0.1", ap.parse_args().port), Handler)
    srv.daemon_threads = True
    print(f"shop server on http://127.0.0.1:{srv.server_port}", flush=True)
    try:
        srv.serve_forever()
    except KeyboardInterrupt:
        srv.server_close()
