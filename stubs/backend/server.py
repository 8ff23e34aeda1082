#!/usr/bin/env python3
"""Stand-in for the app's backend (stubs/, see README): a small working replacement of the
servers at backend.example, vendors.example and vendorapp.example. It answers the POST form
APIs the app calls from the data in data.json beside it, and serves the images that data points
at from images/. http on 127.0.0.1:80, https on 127.0.0.1:443 with a certificate made at start
for the three host names; run/ gets that certificate, a Java trust store holding it
(run/truststore.jks, password changeit), the interests the app sends (run/interests.log) and a
'ready' file once both ports listen."""
import json
import math
import os
import ssl
import subprocess
import sys
import threading
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))
RUN = os.path.join(HERE, 'run')
HOSTS = ['backend.example', 'vendors.example', 'vendorapp.example', 'localhost']


def load():
    with open(os.path.join(HERE, 'data.json'), encoding='utf-8') as f:
        return json.load(f)


def km_between(lat1, lon1, lat2, lon2):
    """Great-circle distance on a sphere of the earth's mean radius."""
    p1, p2 = math.radians(lat1), math.radians(lat2)
    dp, dl = p2 - p1, math.radians(lon2 - lon1)
    a = math.sin(dp / 2) ** 2 + math.cos(p1) * math.cos(p2) * math.sin(dl / 2) ** 2
    return 2 * 6371.0 * math.asin(math.sqrt(a))


def vendor(data, vid):
    return next((v for v in data['vendors'] if v['vid'] == vid), None)


def get_categories(data, form):
    return {'Data': [{k: c[k] for k in ('cid', 'Cat_name', 'cat_image', 'cat_description')}
                     for c in data['categories']]}


def get_subcategories(data, form):
    subs = [s for s in data['subcategories'] if s['cat_id'] == form.get('cat_id')]
    if not subs:
        return {'message': 'No subcategories for this category'}
    return {'Data': [{k: s[k] for k in ('sid', 'Subcat_name', 'subcat_image')} for s in subs]}


def get_vendors(data, form):
    lat, lon = float(form.get('lat', '0')), float(form.get('long', '0'))
    distance = float(form.get('distance') or '0')
    found = [v for v in data['vendors'] if v['sid'] == form.get('Subcatid')
             and (distance == 0 or km_between(lat, lon, v['lat'], v['long']) <= distance)]
    where = 'in all' if distance == 0 else 'within %g km' % distance
    return {'message': '%d vendors found %s' % (len(found), where),
            'Data': [{k: v[k] for k in ('vid', 'businessname', 'shop_address', 'business_image', 'keyword')}
                     for v in found]}


def get_vendor_details(data, form):
    v = vendor(data, form.get('vid'))
    if v is None:
        return {'Data': [], 'Offers': [], 'Gallery': []}
    keys = ('vid', 'shop_address', 'mobile_no', 'telephoneno', 'alt_mobile_no', 'about', 'anouncement')
    return {'Data': [{k: v.get(k) for k in keys}], 'Offers': v['offers'], 'Gallery': v['gallery']}


def get_vendor_videos(data, form):
    v = vendor(data, form.get('vid'))
    if v is None or not v['videos']:
        return {'status': '0', 'message': 'No videos uploaded by this vendor yet', 'Data': []}
    return {'status': '1', 'message': '%d videos' % len(v['videos']),
            'Data': [{'videourl': u} for u in v['videos']]}


def send_interest(data, form):
    v = vendor(data, form.get('vid'))
    if v is None:
        return {'message': 'Vendor not found'}
    line = '%s uid=%s vid=%s %s\n' % (time.strftime('%Y-%m-%d %H:%M:%S'), form.get('uid', ''), v['vid'],
                                       v['businessname'])
    with open(os.path.join(RUN, 'interests.log'), 'a', encoding='utf-8') as f:
        f.write(line)
    sys.stderr.write('interest: ' + line)
    return {'message': 'Your interest has been sent to ' + v['businessname']}


APIS = {'GetCategories': get_categories, 'GetSubCategories': get_subcategories, 'GetVendors': get_vendors,
        'GetVendorDetails': get_vendor_details, 'GetVendorVideos': get_vendor_videos,
        'SendIntrestsms': send_interest}
# The APIs that carry the user's id or location are served over https only.
HTTPS_ONLY = {'GetVendors', 'GetVendorDetails', 'SendIntrestsms'}


class Handler(BaseHTTPRequestHandler):
    def send(self, code, body, ctype):
        self.send_response(code)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_POST(self):
        name = self.path.split('?')[0].rsplit('/', 1)[-1]
        length = int(self.headers.get('Content-Length') or 0)
        form = {k: v[0] for k, v in parse_qs(self.rfile.read(length).decode('utf-8'), keep_blank_values=True).items()}
        if not self.path.startswith('/Apis/') or name not in APIS:
            return self.send(404, b'{"message":"no such API"}', 'application/json')
        if name in HTTPS_ONLY and not isinstance(self.connection, ssl.SSLSocket):
            return self.send(403, b'{"message":"https only"}', 'application/json')
        body = json.dumps(APIS[name](load(), form)).encode('utf-8')
        self.send(200, body, 'application/json')

    def do_GET(self):
        name = os.path.basename(self.path.split('?')[0])
        path = os.path.join(HERE, 'images', name)
        if not self.path.startswith('/images/') or not os.path.isfile(path):
            return self.send(404, b'not found', 'text/plain')
        with open(path, 'rb') as f:
            self.send(200, f.read(), 'image/png')


def make_certificate():
    cert, key, store = (os.path.join(RUN, n) for n in ('cert.pem', 'key.pem', 'truststore.jks'))
    subprocess.run(['openssl', 'req', '-x509', '-newkey', 'rsa:2048', '-nodes', '-days', '30', '-keyout', key,
                    '-out', cert, '-subj', '/CN=' + HOSTS[0],
                    '-addext', 'subjectAltName=' + ','.join('DNS:' + h for h in HOSTS)],
                   check=True, capture_output=True)
    if os.path.exists(store):
        os.remove(store)
    subprocess.run(['keytool', '-importcert', '-noprompt', '-alias', 'stub-backend', '-file', cert,
                    '-keystore', store, '-storepass', 'changeit'], check=True, capture_output=True)
    return cert, key


def main():
    os.makedirs(RUN, exist_ok=True)
    ready = os.path.join(RUN, 'ready')
    if os.path.exists(ready):
        os.remove(ready)
    cert, key = make_certificate()
    http = ThreadingHTTPServer(('127.0.0.1', 80), Handler)
    https = ThreadingHTTPServer(('127.0.0.1', 443), Handler)
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(cert, key)
    https.socket = context.wrap_socket(https.socket, server_side=True)
    threading.Thread(target=https.serve_forever, daemon=True).start()
    open(ready, 'w').close()
    sys.stderr.write('stub backend on http://127.0.0.1:80 and https://127.0.0.1:443\n')
    http.serve_forever()


if __name__ == '__main__':
    main()
